// Stand-in for the seller invoice service's client (not served): what an invoice operation releases, written from its callers.
package com.calnelor.seller.invoice.client.model;

/**
 * What abandoning or red-flushing an invoice releases; value is the code stored on the
 * bill-invoice relation (0 means released by matching).
 */
public enum PreInvoiceReleaseType {
    DEFAULT_RELEASE(0, "不释放预制发票或业务单"),
    RELEASE(1, "释放预制发票"),
    RELEASE_BILL(2, "释放业务单"),
    NOT_RELEASE(3, "不释放预制发票或业务单"),
    RELEASE_BILL_NOT_ITEM(4, "释放业务单");

    private final Integer value;
    private final String description;

    PreInvoiceReleaseType(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    public Integer value() {
        return value;
    }

    public String description() {
        return description;
    }

    /**
     * The constant with the given code; an unknown code is an error.
     */
    public static PreInvoiceReleaseType fromValue(Integer value) {
        for (PreInvoiceReleaseType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        throw new IllegalArgumentException("unknown release type: " + value);
    }
}
