// Stand-in for the maker's receipt-server client library (not served): whether items are merged per platform, written from its callers.
package com.calnelor.receipt.enums;

public enum SpecialTypePGCombEnums {
    PG_MERGE(1);

    private final Integer value;

    SpecialTypePGCombEnums(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
