/*
 * Reply for parcel items, with code, message and an untyped Object result.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 包裹明细的返回
 */
@Data
public class MsLgtGoodsItemResponse {

    private Integer code;

    private String message;

    private Object result;
}
