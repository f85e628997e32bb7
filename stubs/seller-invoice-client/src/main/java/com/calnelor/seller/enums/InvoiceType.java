// Stand-in for the seller invoice service's client (not served): invoice types, written from its callers.
package com.calnelor.seller.enums;

/**
 * Invoice types and their codes.
 */
public enum InvoiceType {
    SPECIAL("s", "增值税专用发票"),
    ELECTRONIC("ce", "增值税电子普通发票"),
    SPECIAL_ELECTRONIC("se", "增值税电子专用发票");

    private final String type;
    private final String description;

    InvoiceType(String type, String description) {
        this.type = type;
        this.description = description;
    }

    public String value() {
        return type;
    }

    public String description() {
        return description;
    }
}
