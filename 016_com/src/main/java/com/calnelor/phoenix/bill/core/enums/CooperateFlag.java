/*
 * Two-state collaboration flag stored as an Integer, 0 for no collaboration and 1 for
 * collaboration, each with a Chinese label.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum CooperateFlag {

    /**
     * 不协同（0）
     */
    NO_COOPERATE(0, "不协同"),

    /**
     * 协同（1）
     */
    COOPERATE(1, "协同");

    // 枚举值类型
    private final Integer type;

    // 枚举描述
    private final String description;

    // 构造函数
    CooperateFlag(Integer type, String desc) {
        this.type = type;
        this.description = desc;
    }

    /**
     * Returns the stored code, 0 or 1; no lookup from a code back to a constant is defined here.
     */
    public Integer value() {
        return type;
    }

    public String description() {
        return description;
    }
}
