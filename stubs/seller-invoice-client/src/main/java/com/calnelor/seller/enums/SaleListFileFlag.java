// Stand-in for the seller invoice service's client (not served): whether an invoice has a sale list file, written from its callers.
package com.calnelor.seller.enums;

/**
 * Whether an invoice carries a sale list file.
 */
public enum SaleListFileFlag {
    NO(0),
    YES(1);

    private final Integer value;

    SaleListFileFlag(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
