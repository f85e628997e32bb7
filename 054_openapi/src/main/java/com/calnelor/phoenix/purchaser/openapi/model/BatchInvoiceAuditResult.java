/*
 * Holds a batch audit's overall code and message plus one result per invoice.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 发票批量审核的返回.
 */
@Data
public class BatchInvoiceAuditResult {

    private Integer code;
    private String message;
    private List<BatchInvoiceMains> results;

    /**
     * The fluent setters return this, so a result can be built in one chain, e.g. new
     * BatchInvoiceAuditResult().code(1).message("成功").
     */
    public BatchInvoiceAuditResult code(Integer code) {
        this.code = code;
        return this;
    }

    public BatchInvoiceAuditResult message(String message) {
        this.message = message;
        return this;
    }
}
