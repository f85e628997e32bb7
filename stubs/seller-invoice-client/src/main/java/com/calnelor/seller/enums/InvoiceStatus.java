// Stand-in for the seller invoice service's client (not served): status of an invoice, written from its callers.
package com.calnelor.seller.enums;

/**
 * Status of an invoice: 1 valid, 0 abandoned.
 */
public enum InvoiceStatus {
    ABANDON(0, "作废"),
    NORMAL(1, "正常");

    private final Integer status;
    private final String description;

    InvoiceStatus(Integer status, String description) {
        this.status = status;
        this.description = description;
    }

    public Integer value() {
        return status;
    }

    public String description() {
        return description;
    }
}
