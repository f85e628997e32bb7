/*
 * Holds the invoices reported as sent, as plain strings.
 */
package com.calnelor.phoenix.seller.openapi.models.v2;

import java.util.List;

import lombok.Data;

/**
 * 发票发送邮件结果: the invoices sent.
 */
@Data
public class InvoiceSendEmailResult {
    private List<String> successResult;
}
