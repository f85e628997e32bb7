// Stand-in for the maker's receipt-server client library (not served): how a merge result is written back, written from its callers.
package com.calnelor.receipt.enums;

public enum ReceiptBillMergeResultOpEnum {
    AUTO_MERGE(1),
    MANUAL_MERGE(2);

    private final Integer value;

    ReceiptBillMergeResultOpEnum(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }
}
