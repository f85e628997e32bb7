package com.calnelor.phoenix.platform.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;

import lombok.Data;

/**
 * 微信测试消息的请求 (its fields are not used by any caller here)
 */
@Data
@JsonInclude(JsonInclude.Include.NON_NULL)
public class MsIopWeixinSelfSendTestMsgRequest {
}
