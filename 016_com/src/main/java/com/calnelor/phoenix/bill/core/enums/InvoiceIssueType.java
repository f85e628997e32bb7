/*
 * A ValueEnum whose only constant, QCS, has the Integer value 1; getValue gives the code and
 * desc() the label.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 开票类型。
 */
public enum InvoiceIssueType implements ValueEnum<Integer> {

    QCS(1, "全电");

    private final Integer value;
    private final String desc;

    InvoiceIssueType(Integer value, String desc) {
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
