/*
 * Wraps one MessageContentDTO with a groupFlag and a sign string for sending.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 单发图文消息的请求
 */
@Data
public class MsMessageContentRequest {

    private String groupFlag;

    private MessageContentDTO message;

    private String sign;
}
