/*
 * A reply wrapper whose result is untyped, so callers cast it.
 */
package com.calnelor.purconfig.client.model;

import lombok.Data;

/**
 * 统一返回
 */
@Data
public class MsGeneralResponse {

    private Integer code;

    private String message;

    private Object result;
}
