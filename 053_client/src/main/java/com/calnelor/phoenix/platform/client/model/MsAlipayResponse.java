package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 支付宝开放平台调用的返回: result holds the token, user info, link or body returned
 */
@Data
public class MsAlipayResponse {

    private Integer code;

    private String message;

    private String result;

    public MsAlipayResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public MsAlipayResponse message(String message) {
        this.message = message;
        return this;
    }

    public MsAlipayResponse result(String result) {
        this.result = result;
        return this;
    }
}
