/*
 * Generic reply with an untyped Object result, so callers must cast it. code(), message() and
 * result() each assign a field and return this for chaining.
 */
package com.calnelor.phoenix.match.client.model;

import lombok.Data;

/**
 * 通用返回体：code 1 成功，其他失败
 */
@Data
public class MsResponse {

    private Integer code;

    private String message;

    private Object result;

    public MsResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsResponse result(Object result) {
        this.result = result;
        return this;
    }

}
