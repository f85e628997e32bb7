/*
 * Code and message with an untyped Object result that callers must cast.
 */
package com.calnelor.phoenix.auth.client.model;

import lombok.Data;

/**
 * 退税统计的返回
 */
@Data
public class MsAuthDrawBackResponse {

    private Integer code;

    private String message;

    private Object result;
}
