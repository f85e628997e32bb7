/*
 * Carries the recipient, heading, seller, buyer, amount, handling time, remark and link of an
 * invoice-issued notice, every one a plain string.
 */
package com.calnelor.phoenix.platform.client.model;

import lombok.Data;

/**
 * 发票开具成功通知的请求
 */
@Data
public class MsIopAlipaySelfSendInvoiceMsgRequest {

    private String toUserId;

    private String title;

    private String headColor;

    private String sellerName;

    private String buyerName;

    private String amount;

    private String handleTime;

    private String remark;

    private String actionName;

    private String url;
}
