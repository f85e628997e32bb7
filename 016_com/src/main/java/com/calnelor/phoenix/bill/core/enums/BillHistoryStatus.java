/*
 * Primitive int status for a history record, 1 for normal and 0 for rolled back; the description
 * has no getter.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum  BillHistoryStatus {
    NORMAL(1, "正常"),
    ROLL_BACK(0, "回撤");

    BillHistoryStatus(int status, String description){
        this.status = status;
        this.description = description;
    }


    private int status;
    private String description;

    public int value(){
        return status;
    }
}
