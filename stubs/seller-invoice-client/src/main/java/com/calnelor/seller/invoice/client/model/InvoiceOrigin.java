// Stand-in for the seller invoice service's client (not served): where an invoice came from, written from its callers.
package com.calnelor.seller.invoice.client.model;

/**
 * Where an invoice came from; value is the code stored with the invoice.
 */
public enum InvoiceOrigin {
    MAKE_OUT("0", "直连开票"),
    DRAW_OUT("1", "抽取"),
    MANUAL_BACKFILL("2", "手工回填");

    private final String value;
    private final String description;

    InvoiceOrigin(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String value() {
        return value;
    }

    public String description() {
        return description;
    }
}
