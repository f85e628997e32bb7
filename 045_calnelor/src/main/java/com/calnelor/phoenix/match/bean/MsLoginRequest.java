/*
 * Gateway login request holding a client id and secret; Lombok adds a no-arg and an all-args
 * constructor.
 */
package com.calnelor.phoenix.match.bean;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 中台网关登录请求
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class MsLoginRequest {

    private String clientId;

    private String secret;
}
