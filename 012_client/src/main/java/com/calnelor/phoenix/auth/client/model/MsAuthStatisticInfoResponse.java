/*
 * Envelope carrying a code, a message and one statistic result made of tenant details plus a list
 * of company details.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 认证统计详情的返回
 */
@Data
public class MsAuthStatisticInfoResponse {

    private Integer code;

    private String message;

    private MsAuthStatisticInfo result;
}
