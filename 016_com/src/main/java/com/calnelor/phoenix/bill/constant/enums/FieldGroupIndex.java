/*
 * Indexes field groups, 0 for the main bill fields and 1 for item fields, each with a description
 * read through desc().
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 字段分组索引
 */
public enum FieldGroupIndex {
    /**
     * 明细字段组
     */
    BILL_ITEM(1, "明细信息"),

    /**
     * 主字段组
     */
    BILL(0, "主信息"),
    ;
    private final Integer flag;
    private final String desc;

    FieldGroupIndex(final Integer flag, final String desc) {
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
