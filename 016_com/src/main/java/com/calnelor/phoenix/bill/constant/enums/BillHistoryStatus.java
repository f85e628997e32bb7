/*
 * Gives the integer stored for a bill history record's state: 1 while the record is normal and 0
 * once it has been rolled back.
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum BillHistoryStatus {
    NORMAL(1,"正常"),
    ROLL_BACK(0,"回撤");
    
    private int status;

    private String description;

    BillHistoryStatus(int status,String description){
        this.status = status;
        this.description=description;
    }

    public int value(){
        return status;
    }
}
