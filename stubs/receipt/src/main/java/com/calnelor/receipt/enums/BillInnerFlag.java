// Stand-in for the maker's receipt-server client library (not served): whether a source relation is inside or outside the bill, written from its callers.
package com.calnelor.receipt.enums;

public enum BillInnerFlag {
    OUTER_DATA(0),
    INNER_DATA(1);

    private final Integer value;

    BillInnerFlag(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
