/*
 * How red notifications are synced: value 1 by time range, 2 by red notification number.
 */
package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 红字信息同步方式：按时间范围，或按红字信息编号。
 */
public enum SyncType implements ValueEnum<Integer> {

    TIME_RANGE(1, "按时间范围同步"),
    RED_LETTER_NUMBER(2, "按红字信息编号同步");

    /**
     * Objects.equals lookups make Integer 2 find RED_LETTER_NUMBER, while 0, 3 or null find
     * nothing.
     */
    private final Integer value;

    private final String description;

    SyncType(final Integer value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
