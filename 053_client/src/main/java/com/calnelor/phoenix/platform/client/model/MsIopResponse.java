/*
 * Generic reply: a numeric code, a message and a result string.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 统一返回
 */
@Data
public class MsIopResponse {

    private Integer code;

    private String message;

    private String result;
}
