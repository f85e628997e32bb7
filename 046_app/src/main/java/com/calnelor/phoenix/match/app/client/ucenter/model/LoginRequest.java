/*
 * Holds the client id and secret sent to log in at the user-centre gateway.
 */
package com.calnelor.phoenix.match.app.client.ucenter.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户中心网关的登录: 客户端id和密钥.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginRequest {

    private String clientId;

    private String secret;
}
