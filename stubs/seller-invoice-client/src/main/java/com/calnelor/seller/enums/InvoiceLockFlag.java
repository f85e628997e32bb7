// Stand-in for the seller invoice service's client (not served): lock state of an invoice, written from its callers.
package com.calnelor.seller.enums;

/**
 * Lock state of an invoice.
 */
public enum InvoiceLockFlag {
    UNLOCK(0),
    LOCK(1);

    private final Integer value;

    InvoiceLockFlag(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
