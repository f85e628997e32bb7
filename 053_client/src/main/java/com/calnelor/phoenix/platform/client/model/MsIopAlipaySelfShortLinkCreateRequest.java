/*
 * Request with a scene id and a remark for creating an Alipay short link.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 创建支付宝短链接的请求
 */
@Data
public class MsIopAlipaySelfShortLinkCreateRequest {

    private String sceneId;

    private String remark;
}
