/*
 * Codes for events that change a bill, each with a description. They cover upload and edits,
 * splitting, invoice write-backs, sync, deletion and rollback.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum BillEventType {

    BILL_UPLOAD(0,"业务单上传"),
    BILL_UPLOAD_REPEAT(1,"业务单上传重推"),
    BILL_UPDATE(2,"业务单修改"),
    BILL_UPDATE_TITLE(3,"业务单修改抬头"),
    BILL_UPDATE_TAX(4,"业务单修改税编"),
    BILL_SPLIT(5,"业务单拆票"),
    BILL_UPDATE_BY_PRE_INVOICE_DELETE(6,"删除预制发票"),
    BILL_UPDATE_BY_INVOICE_ISSUE(7,"发票开具回写"),
    BILL_UPDATE_BY_INVOICE_ABANDON(8,"发票作废回写"),
    BILL_UPDATE_BY_INVOICE_RED_REVERT(9,"发票红冲回写"),
    BILL_MANUAL_SYNC(10,"手工重推业务单"),
    BILL_UPDATE_BY_MATCHED_INVOICE(11,"业务单匹配变更"),

    BILL_AMENDED_RECORD(12,"业务单补录"),
    BILL_UPDATE_BY_COOP(13,"协同线同步更新业务单"),
    /**
     * BILL_ABANDON carries 17 but is declared before 14, so values() and ordinal() follow
     * declaration order, not code order; compare events with value().
     */
    BILL_ABANDON(17, "作废业务单"),
    BILL_SEND_TO_ANT(14, "业务单重推协同线"),
    BILL_DELETE(15, "业务单删除"),
    BILL_ROLL_BACK(16, "业务单撤销")
    ;


    BillEventType(Integer status, String desc){
        this.type = status;
        this.desc = desc;
    }

    private final Integer type;
    private final String desc;

    public Integer value(){
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
