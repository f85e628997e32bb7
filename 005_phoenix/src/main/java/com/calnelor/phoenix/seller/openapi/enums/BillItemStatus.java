/*
 * Defines the status codes for bill line items, each pairing a numeric code with a Chinese label.
 */
package com.calnelor.phoenix.seller.openapi.enums;

/**
 * 业务单明细的状态
 */
public enum BillItemStatus {

    ABANDONED(0, "已作废"),
    NORMAL(1, "正常"),
    PRE_INVOICED(2, "已生成预制发票"),
    INVOICED(3, "已开具"),
    REJECTED(4, "已退回"),
    /**
     * Codes skip 5 to 7, so they are not contiguous.
     */
    ANT_FILTER(8, "烽火协同明细状态"),
    DELETED(9, "已删除");

    private final Integer status;

    private final String description;

    BillItemStatus(Integer status, String description) {
        this.status = status;
        this.description = description;
    }

    /**
     * Returns the stored code rather than ordinal(), so DELETED yields 9, not 6.
     */
    public Integer value() {
        return this.status;
    }
}
