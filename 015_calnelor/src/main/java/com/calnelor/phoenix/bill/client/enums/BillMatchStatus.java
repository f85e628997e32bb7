/*
 * Enumerates bill match states with integer codes 0 through 5 and descriptions; getValue supplies
 * the code that the ValueEnum interface requires.
 */
package com.calnelor.phoenix.bill.client.enums;

import com.calnelor.seller.enums.ValueEnum;

/**
 * @ClassName BillMatchStatus
 * @Description Bill Match Status
 */
public enum BillMatchStatus implements ValueEnum<Integer> {

    WAIT_TO_MATCH(0, "待匹配"),

    MATCHING(1, "匹配中"),

    ALREADY_MATCH(2, "已匹配"),

    MATCH_CONFLICT(3, "匹配冲突"),

    WAIT_TO_CONFIRM(4, "待确认"),

    FORCE_MATCH(5, "强制匹配");

    private final Integer value;

    private final String desc;

    @Override
    public Integer getValue() {
        return this.value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Codes are assigned here by hand, so reordering the constants leaves each stored code
     * unchanged.
     */
    BillMatchStatus(final Integer value, final String desc) {
        this.value = value;
        this.desc = desc;
    }
}
