/*
 * Selects automatic combining or merging for bills, using integer codes 0 to 2.
 */
package com.calnelor.phoenix.bill.client.enums;

import java.util.Arrays;

/**
 * 自动合并和组合配置
 */
public enum BillMergeType {

    NONE(0, "无自动组合和自动合并"),

    AUTO_COMBINE(1, "自动组合"),

    AUTO_MERGE(2, "自动合并");

    private final int type;

    private final String description;

    BillMergeType(int type, String description) {
        this.type = type;
        this.description = description;
    }

    /**
     * Looks up a constant by its code; an unknown code such as 7 falls back to NONE rather than
     * null.
     */
    public static BillMergeType of(int value) {
        return Arrays.stream(BillMergeType.values())
                .filter(item -> item.value() == value)
                .findFirst()
                .orElse(NONE);
    }

    public int value() {
        return type;
    }
}
