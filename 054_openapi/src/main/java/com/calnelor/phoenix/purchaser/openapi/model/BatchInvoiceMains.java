/*
 * One invoice's outcome in a batch audit: code, message and the invoice it refers to.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 批量审核中一张发票的结果.
 */
@Data
public class BatchInvoiceMains {

    private Integer code;
    private String message;
    private BatchInvoiceMain result;

    /**
     * The chained setters build a per-invoice result in one expression, e.g. new
     * BatchInvoiceMains().code(0).message(reason).result(main).
     */
    public BatchInvoiceMains code(Integer code) {
        this.code = code;
        return this;
    }

    public BatchInvoiceMains message(String message) {
        this.message = message;
        return this;
    }

    public BatchInvoiceMains result(BatchInvoiceMain result) {
        this.result = result;
        return this;
    }
}
