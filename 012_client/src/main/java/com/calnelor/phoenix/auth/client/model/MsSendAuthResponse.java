/*
 * Envelope with a code, a message and the selection summary.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 勾选认证发票信息的返回
 */
@Data
public class MsSendAuthResponse {

    private Integer code;

    private String message;

    private MsSendAuthObj result;
}
