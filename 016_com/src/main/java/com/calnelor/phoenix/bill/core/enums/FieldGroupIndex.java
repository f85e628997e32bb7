/*
 * Tells which group a field belongs to: the bill's main information (0) or its line items (1).
 */
package com.calnelor.phoenix.bill.core.enums;

public enum FieldGroupIndex {

    /**
     * 明细信息
     */
    BILL_ITEM(1, "明细信息"),

    /**
     * 主信息
     */
    BILL(0, "主信息");

    // 枚举值类型
    private final Integer flag;

    // 枚举描述
    private final String desc;

    // 构造函数
    FieldGroupIndex(Integer flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    /**
     * BILL_ITEM is declared first, so ordinal() does not equal this code for either constant.
     */
    public Integer value() {
        return flag;
    }

    public String desc() {
        return desc;
    }
}
