/*
 * Envelope listing companies; code and message have fluent setters that return this, so a reply
 * can set both in one chained expression.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 公司集合的返回
 */
@Data
public class CompanyMainResponse {

    private Integer code;

    private String message;

    private List<CompanyMain> result;

    public CompanyMainResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public CompanyMainResponse message(String message) {
        this.message = message;
        return this;
    }
}
