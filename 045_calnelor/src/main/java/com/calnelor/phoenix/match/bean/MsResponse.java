/*
 * Gateway login reply whose code and message come with a single data string.
 */
package com.calnelor.phoenix.match.bean;

import lombok.Data;

/**
 * 中台网关登录返回，data 为 token
 */
@Data
public class MsResponse {

    private Integer code;

    private String message;

    private String data;
}
