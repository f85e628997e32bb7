/*
 * Two-state flag telling whether a record has been modified, coded 1 for modified and 0 for not,
 * each with a Chinese label.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum CooperateModifyStatus {

    /**
     * 被修改过(1)
     */
    modified(1, "被修改过"),

    /**
     * 未被修改过（0）
     */
    no_modified(0, "未被修改过");

    // 枚举值类型
    private final Integer flag;

    // 枚举描述
    private final String desc;

    // 构造函数
    CooperateModifyStatus(Integer flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }

    /**
     * The constant with code 1 is declared first, so ordinal() and value() differ for both
     * constants.
     */
    public Integer value() {
        return flag;
    }

    public String desc() {
        return desc;
    }
}
