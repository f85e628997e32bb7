/*
 * Reply of a blacklist operation, with an untyped result; the fluent code and message setters
 * return this, so a reply can be built in one chain.
 */
package com.calnelor.phoenix.blacklist.app.model;

import lombok.Data;

/**
 * 黑名单操作的返回.
 */
@Data
public class BlackListResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private Object result;

    public BlackListResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public BlackListResponse message(String message) {
        this.message = message;
        return this;
    }
}
