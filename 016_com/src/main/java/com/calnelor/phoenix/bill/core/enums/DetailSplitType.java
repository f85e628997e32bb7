/*
 * Implements ValueEnum with Integer codes, 1 for the split-off part and 2 for the remainder, and
 * gives a label through desc().
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 拆分后的明细类型：拆出的部分与剩余的部分。
 */
public enum DetailSplitType implements ValueEnum<Integer> {

    SPLIT(1, "拆出"),
    LEFT(2, "剩余");

    private final Integer value;
    private final String desc;

    DetailSplitType(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
