/*
 * Code and message envelope around one SendAuthStatisticResponseObj.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 勾选认证发票统计的返回
 */
@Data
public class SendAuthStatisticResponse {

    private Integer code;

    private String message;

    private SendAuthStatisticResponseObj result;
}
