package com.calnelor.phoenix.match.app.client.ucenter.model;

import lombok.Data;

/**
 * 用户中心网关登录的返回: code 1 成功, data 为 token.
 */
@Data
public class LoginResponse {

    private Integer code;

    private String message;

    private String data;
}
