/*
 * Answer to an invoice pool operation. The fluent setters return this, so it can be built on one
 * line.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 发票池操作的返回.
 */
@Data
public class PimResponse {

    private Integer code;
    private String message;
    private Object result;

    public PimResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public PimResponse message(String message) {
        this.message = message;
        return this;
    }

    /**
     * The result is an untyped Object, so callers cast it to whatever the operation put there.
     */
    public PimResponse result(Object result) {
        this.result = result;
        return this;
    }
}
