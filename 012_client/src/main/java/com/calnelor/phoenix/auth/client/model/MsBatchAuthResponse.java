/*
 * Envelope with a code, a message and a list of per-invoice batch results.
 */
package com.calnelor.phoenix.auth.client.model;

import java.util.List;

import lombok.Data;

/**
 * 批量认证的返回
 */
@Data
public class MsBatchAuthResponse {

    private Integer code;

    private String message;

    private List<MsBatchAuthResultItem> result;
}
