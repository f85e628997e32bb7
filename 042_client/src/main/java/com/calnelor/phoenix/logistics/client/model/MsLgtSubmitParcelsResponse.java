/*
 * Reply to a parcel submission: code, message and an untyped Object result.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 提交包裹的返回
 */
@Data
public class MsLgtSubmitParcelsResponse {

    private Integer code;

    private String message;

    private Object result;
}
