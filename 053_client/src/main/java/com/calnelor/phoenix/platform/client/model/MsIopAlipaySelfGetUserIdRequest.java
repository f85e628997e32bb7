/*
 * Request body with one field, fromUserId, for looking up an Alipay user id.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 获取支付宝用户ID的请求
 */
@Data
public class MsIopAlipaySelfGetUserIdRequest {

    private String fromUserId;
}
