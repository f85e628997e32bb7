/*
 * Distinguishes a bill edit (code 1) from a bill supplement entry (code 2).
 */
package com.calnelor.phoenix.bill.client.enums;

import java.util.Arrays;

public enum BillUpdateOpType {

    BILL_UPDATE(1, "单据修改"),

    BILL_SUPPLEMENT(2, "单据补录");

    private final int type;

    private final String description;

    BillUpdateOpType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Unlike the sibling lookups, an unknown code such as 0 yields null here, so callers must
     * null-check the result.
     */
    public static BillUpdateOpType of(int value) {
        return Arrays.stream(BillUpdateOpType.values())
                .filter(item -> item.value() == value)
                .findFirst()
                .orElse(null);
    }

    public int value() {
        return type;
    }
}
