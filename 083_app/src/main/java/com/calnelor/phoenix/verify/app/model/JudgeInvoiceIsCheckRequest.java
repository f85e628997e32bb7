package com.calnelor.phoenix.verify.app.model;

import lombok.Data;

/**
 * 是否已查验: 发票代码和号码.
 */
@Data
public class JudgeInvoiceIsCheckRequest {

    /** 发票代码 */
    private String invoiceCode;

    /** 发票号码 */
    private String invoiceNo;
}
