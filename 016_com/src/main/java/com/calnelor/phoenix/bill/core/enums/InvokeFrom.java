/*
 * A ValueEnum whose only constant, FROM_MANUAL, has the Integer value 1; getValue gives the code
 * and desc() the label.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 调用来源。
 */
public enum InvokeFrom implements ValueEnum<Integer> {

    FROM_MANUAL(1, "页面手工");

    private final Integer value;
    private final String desc;

    InvokeFrom(Integer value, String desc) {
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
