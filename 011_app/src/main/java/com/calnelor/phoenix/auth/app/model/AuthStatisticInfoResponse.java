/*
 * Envelope whose result holds one tenant row and per-company rows; only code and message have
 * chaining setters that return this.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 认证统计详情的返回
 */
@Data
public class AuthStatisticInfoResponse {

    private Integer code;

    private String message;

    private AuthStatisticInfo result;

    public AuthStatisticInfoResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public AuthStatisticInfoResponse message(String message) {
        this.message = message;
        return this;
    }
}
