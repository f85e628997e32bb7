/*
 * Marks a bill as being updated or confirmed. UPDATE is 1 and CONFIRM is 0, the reverse of
 * declaration order.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 确认状态
 */
public enum BaseConfirmEnum {

    /**
     * 修改
     */
    UPDATE(1, "修改"),
    /**
     * 确认
     */
    CONFIRM(0, "确认");

    BaseConfirmEnum(final Integer type, final String desc) {
        this.type = type;
        this.description = desc;
    }

    private final Integer type;

    private final String description;

    public Integer value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }


}
