// Stand-in for the maker's receipt-server client library (not served): how a bill item came about, written from its callers.
package com.calnelor.receipt.enums;

public enum BillOperationTypeEnum {
    SPLIT(1),
    MERGE(2);

    private final Integer value;

    BillOperationTypeEnum(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
