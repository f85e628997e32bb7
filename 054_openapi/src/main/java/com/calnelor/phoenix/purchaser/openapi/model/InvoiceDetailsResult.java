/*
 * Verification answer with code, message and the invoice details.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import lombok.Data;

/**
 * 查验结果.
 */
@Data
public class InvoiceDetailsResult {

    private Integer code;
    private String message;
    private VerifyInvoiceDetails result;

    /**
     * The setters return this, so new InvoiceDetailsResult().code(0).message(reason) builds a
     * failure answer in one line.
     */
    public InvoiceDetailsResult code(Integer code) {
        this.code = code;
        return this;
    }

    public InvoiceDetailsResult message(String message) {
        this.message = message;
        return this;
    }
}
