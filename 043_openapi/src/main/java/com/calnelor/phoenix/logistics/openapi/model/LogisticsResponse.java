/*
 * Open API reply: an Integer code, a message and an untyped Object result.
 */
package com.calnelor.phoenix.logistics.openapi.model;

import lombok.Data;

/**
 * 返回对象
 */
@Data
public class LogisticsResponse {

    private Integer code;

    private String message;

    private Object result;
}
