/*
 * Result of a batch invoice operation. Here code is a String, while the sibling result classes use
 * Integer.
 */
package com.calnelor.phoenix.purchaser.openapi.model;

import java.util.List;

import lombok.Data;

/**
 * 批量发票处理的返回.
 */
@Data
public class BatchInvoiceResponse {

    private String code;
    private String message;
    private List<InvoiceResponseItem> result;

    /**
     * Each fluent setter returns this, so code, message and the item list can be set in one chain.
     */
    public BatchInvoiceResponse code(String code) {
        this.code = code;
        return this;
    }

    public BatchInvoiceResponse message(String message) {
        this.message = message;
        return this;
    }

    public BatchInvoiceResponse result(List<InvoiceResponseItem> result) {
        this.result = result;
        return this;
    }
}
