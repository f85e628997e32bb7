/*
 * Lists the lock kinds on a transaction document (pre-invoice, invoicing and voiding), each with
 * an int flag and a description set through the constructor.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 交易单据锁类型
 *
 */
public enum BillLockType {


    /**
     * 生成预制发票锁
     **/
    PRE_INVOICE(2, "生成预制发票锁"),
    /**
     * 开票锁
     **/
    INVOICE(3, "开票锁"),
    /**
     * 作废锁
     **/
    ABANDON(4, "作废锁");

    private int lockFlag;
    private String description;

    BillLockType(int lockFlag, String description) {
        this.lockFlag = lockFlag;
        this.description = description;
    }
}
