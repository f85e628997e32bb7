/*
 * Bill-item states with codes 0–4, 8 and 9. value() returns the code.
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum BillItemStatus {
    /**
     * 明细状态
     */
    ABANDONED(0, "已作废"),
    NORMAL(1, "正常"),
    PRE_INVOICED(2, "已生成预制发票"),
    INVOICED(3, "已开具"),
    REJECTED(4, "已退回"),
    ANT_FILTER(8,"烽火协同明细状态"),
    DELETED(9, "已删除")
    ;

    BillItemStatus(Integer status, String description) {
        this.status = status;
        this.description = description;
    }

    private Integer status;

    private String description;

    public Integer value() {
        return this.status;
    }


}
