/*
 * Refund-statistics envelope whose result is an untyped Object with only a Lombok setter, while
 * code and message also get chained fluent setters.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 退税统计的返回
 */
@Data
public class AuthDrawBackResponse {

    private Integer code;

    private String message;

    private Object result;

    public AuthDrawBackResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public AuthDrawBackResponse message(String message) {
        this.message = message;
        return this;
    }
}
