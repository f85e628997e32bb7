/*
 * Code and message envelope around one SendAuthObj.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 勾选认证发票信息的返回
 */
@Data
public class SendAuthResponse {

    private Integer code;

    private String message;

    private SendAuthObj result;

    /**
     * Fluent setter that returns this, so a reply can be built as new
     * SendAuthResponse().code(c).message(m); result stays null until setResult is called.
     */
    public SendAuthResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public SendAuthResponse message(String message) {
        this.message = message;
        return this;
    }
}
