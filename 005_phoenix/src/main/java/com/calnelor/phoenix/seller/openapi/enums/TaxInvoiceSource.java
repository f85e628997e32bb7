/*
 * Invoicing channel: "sk" for tax control devices, "qd" for fully electronic invoices.
 */
package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 开票方式：税控设备（sk）或全电（qd），取值即单据的 taxInvoiceSource。
 */
public enum TaxInvoiceSource implements ValueEnum<String> {

    SK("sk", "税控"),
    QD("qd", "全电");

    /**
     * Lookups match this lowercase value and not the constant name, so "SK" or "QD" find nothing.
     */
    private final String value;

    private final String description;

    TaxInvoiceSource(final String value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
