/*
 * Carries a code, a message and an untyped result. The code(...) and message(...) methods assign
 * their field and return this, so both can be set in one chained call.
 */
package com.calnelor.phoenix.risk.client.model;

import lombok.Data;

/**
 * 敏感词操作的统一返回
 */
@Data
public class MsSenWordsListResponse {

    private Integer code;

    private String message;

    private Object result;

    public MsSenWordsListResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsSenWordsListResponse message(String message) {
        this.message = message;
        return this;
    }
}
