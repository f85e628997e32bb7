/*
 * Carries client credentials for the user-center login; Lombok generates the accessors and both
 * constructors.
 */
package com.calnelor.phoenix.auth.app.client.ucenter.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 用户中心网关的登录: 客户端id和密钥.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class AuthLoginRequest {

    private String clientId;

    private String secret;
}
