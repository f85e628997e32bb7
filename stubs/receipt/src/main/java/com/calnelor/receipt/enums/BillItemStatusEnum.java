// Stand-in for the maker's receipt-server client library (not served): bill item status codes, written from its callers.
package com.calnelor.receipt.enums;

public enum BillItemStatusEnum {
    NORMAL(1),
    PENDING_MAKE(2),
    MAKE_OUT(3),
    MERGE_OR_SPLIT(5);

    private final Integer value;

    BillItemStatusEnum(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
