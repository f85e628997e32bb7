/*
 * Envelope holding a list of statistics rows; code and message have fluent setters that return
 * this for chaining, and result has only the Lombok setter.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 认证统计数据的返回
 */
@Data
public class AuthStatisticDetailResponse {

    private Integer code;

    private String message;

    private List<AuthStatisticDetail> result;

    public AuthStatisticDetailResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public AuthStatisticDetailResponse message(String message) {
        this.message = message;
        return this;
    }
}
