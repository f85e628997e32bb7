/*
 * Audit status codes 1 to 7 for a bill; only value() is exposed, because the description field has
 * no getter.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum BillAuditStatusEnum {
    NORMAL(1,"正常"),
    PENDING_AUDIT(2,"审批处理中"),
    PASS_AUDIT(3,"审批通过"),
    REJECT_AUDIT(4,"驳回审批"),
    PENDING_CANCEL(5,"取消审批申请"),
    SAP_LOCK_REQUEST(6,"请求sap锁单"),
    BUSINESS_FlAG(7,"标识单据为业务单模式(不会被协同线同步逻辑给刷掉)"),
    /**
     * The lone semicolon ends the constant list, so a new status can be added above it with a
     * trailing comma.
     */
    ;

    private Integer type;
    private String description;

    BillAuditStatusEnum(Integer type,String description) {
        this.type = type;
        this.description = description;
    }

    public Integer value() {
        return type;
    }
}
