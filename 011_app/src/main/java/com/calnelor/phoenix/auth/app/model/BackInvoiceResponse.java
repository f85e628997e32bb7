/*
 * Envelope for refund invoices: total carries the overall count beside the listed InvoiceMain
 * rows, and code and message can be set fluently.
 */
package com.calnelor.phoenix.auth.app.model;

import java.util.List;

import lombok.Data;

/**
 * 退税勾选发票的返回
 */
@Data
public class BackInvoiceResponse {

    private Integer code;

    private String message;

    /** 总数 */
    private Long total;

    private List<InvoiceMain> result;

    public BackInvoiceResponse code(Integer code) {
        this.code = code;
        return this;
    }

    public BackInvoiceResponse message(String message) {
        this.message = message;
        return this;
    }
}
