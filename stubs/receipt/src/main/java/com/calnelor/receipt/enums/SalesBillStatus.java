// Stand-in for the maker's receipt-server client library (not served): bill status codes, written from its callers.
package com.calnelor.receipt.enums;

public enum SalesBillStatus {
    INVALID(0),
    NORMAL(1);

    private final Integer value;

    SalesBillStatus(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
