/*
 * Bookkeeping status, exposed through IEnumIntValue.value(). Only the booked state, value 1, has a
 * constant.
 */
package com.calnelor.phoenix.tools.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

/**
 * @description: 记账状态（0:未记账 1:已记账 2:记账失败）
 */
public enum ChargeUpStatusEnum implements IEnumIntValue {

    /**
     * 已记账
     */
    CHARGE(1, "已记账");

    /**
     * Pairs the stored integer with its display text.
     */
    ChargeUpStatusEnum(Integer value, String description) {
        this.value = value;
        this.description = description;
    }

    private final Integer value;
    private final String description;

    public String getDescription() {
        return description;
    }

    @Override
    public Integer value() {
        return this.value;
    }
}
