/*
 * Maps each bill item status to the Integer code that value() returns. The codes skip 5 to 7, and
 * the description is held only inside the constant.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * @Description 明细表的状态
 */
public enum BillItemStatus {
    /**
     * 0: 已作废
     * 4: 已退回
     * 9: 已删除
     *
     * 1: 正常
     * 2: 已生成预制发票
     * 3：已开具
     * 8: 烽火协同明细状态
     */
    ABANDONED(0, "已作废"),
    NORMAL(1, "正常"),
    PRE_INVOICED(2, "已生成预制发票"),
    INVOICED(3, "已开具"),
    REJECTED(4, "已退回"),
    ANT_FILTER(8, "烽火协同明细状态"),
    DELETED(9, "已删除");

    private Integer status;
    private String description;

    BillItemStatus(Integer status, String description) {
        this.status = status;
        this.description = description;
    }

    public Integer value() {
        return this.status;
    }
}
