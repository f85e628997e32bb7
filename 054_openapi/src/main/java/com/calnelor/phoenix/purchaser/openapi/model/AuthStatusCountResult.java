/*
 * Pairs one authentication status code with its invoice count as a Long.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 一个认证状态的发票数.
 */
@Data
public class AuthStatusCountResult {

    private Integer authStatus;
    private Long count;
}
