/*
 * Reply for a parcel list, with code, message and an untyped Object result.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 包裹列表的返回
 */
@Data
public class MsLgtParcelResponse {

    private Integer code;

    private String message;

    private Object result;
}
