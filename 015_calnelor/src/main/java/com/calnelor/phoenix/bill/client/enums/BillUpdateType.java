/*
 * Chooses which bill fields an update touches: all fields (0), fixed main fields (1) or extended
 * fields (2).
 */
package com.calnelor.phoenix.bill.client.enums;

import java.util.Arrays;

public enum BillUpdateType {

    ALL(0, "更新全部字段"),

    MAIN(1, "更新固定字段"),

    EXT(2, "更新扩展字段");

    private final int type;

    private final String description;

    BillUpdateType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * An unrecognized code, for example 5, resolves to ALL, the widest update scope.
     */
    public static BillUpdateType of(int value) {
        return Arrays.stream(BillUpdateType.values())
                .filter(item -> item.value() == value)
                .findFirst()
                .orElse(ALL);
    }

    public int value() {
        return type;
    }
}
