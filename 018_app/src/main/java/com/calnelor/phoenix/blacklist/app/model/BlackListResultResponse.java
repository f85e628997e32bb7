/*
 * Reply of a blacklist query, carrying one page as its result; the fluent code and message setters
 * return this, so a reply can be built in one chain.
 */
package com.calnelor.phoenix.blacklist.app.model;

import lombok.Data;

/**
 * 黑名单查询的返回.
 */
@Data
public class BlackListResultResponse {

    /** 1 成功，其他失败 */
    private Integer code;

    private String message;

    private BlackListResult result;

    public BlackListResultResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public BlackListResultResponse message(String message) {
        this.message = message;
        return this;
    }
}
