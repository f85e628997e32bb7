/*
 * Envelope with a code, a message and one selection statistic.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 勾选认证发票统计的返回
 */
@Data
public class MsSendAuthStatisticResponse {

    private Integer code;

    private String message;

    private MsSendAuthStatisticResponseObj result;
}
