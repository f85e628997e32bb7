/*
 * Envelope listing auth tabs, each a status code with its invoice count; code and message setters
 * return this for chaining.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 认证tabs的返回
 */
@Data
public class GetAuthTabsResponse {

    private Integer code;

    private String message;

    private List<GetAuthTabsInfo> result;

    public GetAuthTabsResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public GetAuthTabsResponse message(String message) {
        this.message = message;
        return this;
    }
}
