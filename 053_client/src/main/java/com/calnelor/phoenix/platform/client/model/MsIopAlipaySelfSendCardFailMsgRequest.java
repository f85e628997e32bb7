/*
 * Carries the recipient, heading, invoice code and number, remark, link text and URL of a failure
 * notice; all fields are strings.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 添加发票管家失败通知的请求
 */
@Data
public class MsIopAlipaySelfSendCardFailMsgRequest {

    private String toUserId;

    private String title;

    private String headColor;

    private String invoiceCode;

    private String invoiceNo;

    private String remark;

    private String actionName;

    private String url;
}
