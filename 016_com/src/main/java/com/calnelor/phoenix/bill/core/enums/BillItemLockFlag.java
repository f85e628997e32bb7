/*
 * The single lock flag exposes its Integer value through ValueEnum, so code written against
 * ValueEnum reads 1 for SALES_RETURN; desc() gives the label.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 明细锁定标识。
 */
public enum BillItemLockFlag implements ValueEnum<Integer> {

    SALES_RETURN(1, "销货退回锁定");

    private final Integer value;
    private final String desc;

    BillItemLockFlag(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
