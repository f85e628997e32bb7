/*
 * Per-invoice outcome pairing an invoice id with its own code and message.
 */
package com.calnelor.phoenix.auth.app.model;

import lombok.Data;

/**
 * 单张发票的操作结果
 */
@Data
public class PimInvoiceMultiResult {

    private Long invoiceId;

    private Integer code;

    private String message;
}
