// Stand-in for the maker's receipt-server client library (not served): status of a source relation, written from its callers.
package com.calnelor.receipt.enums;

public enum SourceRelationStatusFlag {
    AVAILABLE(1);

    private final Integer value;

    SourceRelationStatusFlag(Integer value) {
        this.value = value;
    }

    public Integer getValue() {
        return value;
    }
}
