/*
 * A ValueEnum with String codes: getValue returns "sales_return" for its single constant, and
 * desc() returns the label.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 作废红冲的处理方式。
 */
public enum HandleAbandonReverseType implements ValueEnum<String> {

    SALES_RETURN("sales_return", "销货退回");

    private final String value;
    private final String desc;

    HandleAbandonReverseType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
