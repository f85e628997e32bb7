/*
 * Wraps invoice counts per authentication status with a result code and message.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 按认证状态的发票数.
 */
@Data
public class AuthStatusCountResponse {

    private Integer code;
    private String message;
    private List<AuthStatusCountResult> result;
}
