/*
 * Shared envelope; result is an untyped Object, so each caller casts or converts it.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 统一返回
 */
@Data
public class MsAuthResponse {

    private Integer code;

    private String message;

    private Object result;
}
