/*
 * Holds the bill lock kinds with their lock flags: 2 for pre-invoice, 3 for invoicing and 4 for
 * abandoning.
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum BillLockType {

    PRE_INVOICE(2, "生成预制发票锁"),
    INVOICE(3, "开票锁"),
    ABANDON(4, "作废锁"),
    ;

    private int lockFlag;
    private String description;

    BillLockType(int lockFlag,String description){
        this.lockFlag = lockFlag;
        this.description=description;
    }
}
