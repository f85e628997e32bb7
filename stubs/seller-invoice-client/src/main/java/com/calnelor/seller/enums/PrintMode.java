// Stand-in for the seller invoice service's client (not served): print modes, written from its callers.
package com.calnelor.seller.enums;

/**
 * What a print request prints: the invoice itself or its sale list.
 */
public enum PrintMode {
    PRINT_INVOICE("1", "打印发票"),
    PRINT_SALELIST("2", "打印销货清单");

    private final String value;
    private final String description;

    PrintMode(String value, String description) {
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
