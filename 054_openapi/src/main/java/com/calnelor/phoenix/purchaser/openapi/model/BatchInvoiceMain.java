/*
 * Identifies an invoice by number and code. The fluent setters allow new
 * BatchInvoiceMain().invoiceNo(no).invoiceCode(code).
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 发票号码和代码.
 */
@Data
public class BatchInvoiceMain {

    private String invoiceNo;
    private String invoiceCode;

    public BatchInvoiceMain invoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
        return this;
    }

    public BatchInvoiceMain invoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
        return this;
    }
}
