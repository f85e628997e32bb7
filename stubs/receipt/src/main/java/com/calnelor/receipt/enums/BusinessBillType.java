// Stand-in for the maker's receipt-server client library (not served): seller (AR) or purchaser (AP) bill, written from its callers.
package com.calnelor.receipt.enums;

public enum BusinessBillType {
    AR("AR"),
    AP("AP");

    public final String value;

    BusinessBillType(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    public String getValue() {
        return value;
    }
}
