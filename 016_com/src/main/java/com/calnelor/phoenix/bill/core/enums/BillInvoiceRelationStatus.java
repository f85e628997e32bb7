/*
 * Each status carries an Integer value and a label, read through value() and desc(). NORMAL is 1
 * and INVALID is 0, and this enum has no reverse lookup.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 单据与发票关系的状态。
 */
public enum BillInvoiceRelationStatus {

    NORMAL(1, "正常"),
    INVALID(0, "失效");

    private final Integer value;
    private final String desc;

    BillInvoiceRelationStatus(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public Integer value() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
