/*
 * Two-state usage flag with Integer codes 0 (not in use) and 1 (in use), plus Chinese
 * descriptions.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * @description: 使用状态：未使用-》0，使用中-》1
 **/
public enum UsingStatus {
    NOT_USING(0, "未使用"),
    USING(1, "使用中");

    private final Integer type;
    private final String description;

    UsingStatus(Integer type, String desc) {
        this.type = type;
        this.description = desc;
    }

    /**
     * Returns a boxed Integer, so comparisons against another Integer should use equals or
     * intValue rather than ==.
     */
    public Integer value() {
        return type;
    }

    public String description() {
        return description;
    }
}
