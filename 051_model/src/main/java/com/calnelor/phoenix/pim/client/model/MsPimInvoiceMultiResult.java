/*
 * Outcome of one invoice in a multi-invoice operation: id, code, message.
 */
package com.calnelor.phoenix.pim.client.model;

import lombok.Data;

/**
 * 单张发票的操作结果
 */
@Data
public class MsPimInvoiceMultiResult {

    private Long invoiceId;

    private Integer code;

    private String message;
}
