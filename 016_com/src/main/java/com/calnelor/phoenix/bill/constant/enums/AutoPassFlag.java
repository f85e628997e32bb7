/*
 * Pairs the two auto-pass choices with the integer codes stored for them, 1 for yes and 0 for no,
 * each with a display text read through desc().
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 是否自动通过标识
 */
public enum AutoPassFlag {
    /**
     * 自动通过
     */
    yes(1,"自动通过"),

    /**
     * 不自动通过
     */
    no(0,"不自动通过")

    ;

    private final Integer flag;

    private final String desc;

    AutoPassFlag(final Integer flag, final String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    public Integer value() {
        return flag;
    }

    public String desc() {
        return desc;
    }
}
