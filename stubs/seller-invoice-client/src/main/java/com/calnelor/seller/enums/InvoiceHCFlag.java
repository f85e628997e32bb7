// Stand-in for the seller invoice service's client (not served): red-flush state of an invoice, written from its callers.
package com.calnelor.seller.enums;

/**
 * Red-flush state of an invoice.
 */
public enum InvoiceHCFlag {
    NORMAL(0, "正常");

    private final Integer flag;
    private final String description;

    InvoiceHCFlag(Integer flag, String description) {
        this.flag = flag;
        this.description = description;
    }

    public Integer value() {
        return flag;
    }

    public String description() {
        return description;
    }
}
