/*
 * In-use marker, 0 not using and 1 using, with fromValue mapping a stored integer back.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

public enum UsingStatus {
    NOT_USING(0, "未使用"),
    USING(1, "使用中");
    private final Integer type;
    private final String description;

    UsingStatus(Integer type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public Integer value() {
        return type;
    }

    public String description() {
        return description;
    }

    /**
     * Null throws first; otherwise ints are compared, so 1 gives USING, and any other number
     * throws RuntimeException.
     */
    public static UsingStatus fromValue(Integer value) {
        if (value == null) {
            throw new RuntimeException("错误的类型");
        }
        return Arrays.stream(UsingStatus.values()).filter(s -> s.value().intValue() == value.intValue()).findAny().orElseThrow(() -> new RuntimeException("错误的单据类型"));
    }
}
