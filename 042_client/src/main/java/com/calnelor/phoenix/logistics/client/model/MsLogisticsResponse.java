/*
 * Common reply shape: an Integer code, a message and an untyped Object result.
 */
package com.calnelor.phoenix.logistics.client.model;

import lombok.Data;

/**
 * 统一返回
 */
@Data
public class MsLogisticsResponse {

    private Integer code;

    private String message;

    private Object result;
}
