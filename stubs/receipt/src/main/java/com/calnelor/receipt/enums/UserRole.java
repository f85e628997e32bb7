// Stand-in for the maker's receipt-server client library (not served): the user side of a query, written from its callers.
package com.calnelor.receipt.enums;

public enum UserRole {
    PURCHASER("2");

    private final String value;

    UserRole(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }
}
