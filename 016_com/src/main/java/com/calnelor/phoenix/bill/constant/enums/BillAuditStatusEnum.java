/*
 * Gives approval states codes 1 to 6, from normal and pending through pass, reject and cancel to
 * an SAP lock request. value() returns the code.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 审批状态
 */
public enum BillAuditStatusEnum {

    /**
     * 正常
     */
    NORMAL(1, "正常"),

    /**
     * 审批处理中
     */
    PENDING_AUDIT(2, "审批处理中"),

    PASS_AUDIT(3, "审批通过"),

    REJECT_AUDIT(4, "驳回审批"),

    PENDING_CANCEL(5, "取消审批申请"),

    SAP_LOCK_REQUEST(6, "请求sap锁单");

    BillAuditStatusEnum(Integer type, String description) {
        this.type = type;
        this.description = description;
    }

    private Integer type;

    private String description;

    public Integer value() {
        return this.type;
    }

}
