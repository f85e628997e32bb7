/*
 * Request pairing a DingTalk code with a corpId for a user id lookup.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 获取钉钉用户ID的请求
 */
@Data
public class MsIopDingTalkSelfgetDingUserIdRequest {

    private String code;

    private String corpId;
}
