/*
 * Lists how an item split by money recomputes its figures: keep the unit price and back-calculate
 * quantity (1), keep the quantity and back-calculate the price (2), or drop both (3).
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

/**
 * @description: 业务单明细按金额拆分的计算类型
 */
public enum BillItemSplitByMoneyCalcType {
    /**
     * 锁定单价(反算数量)
     */
    RESERVED_UNIT_PRICE(1,"锁定单价(反算数量)"),

    /**
     * 锁定数量(反算单价)
     */
    RESERVED_QUANTITY(2,"锁定数量(反算单价)"),

    /**
     * 无数量和单价
     */
    CLEAN_QUANTITY$UNIT_PRICE(3,"无数量和单价");

    private final Integer calcType;

    private final String desc;

    BillItemSplitByMoneyCalcType(Integer calcType,String desc){
        this.calcType = calcType;
        this.desc = desc;
    }

    public Integer value(){
        return calcType;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Uses equals on the code, so null or any value outside 1 to 3 throws RuntimeException.
     */
    public static BillItemSplitByMoneyCalcType fromValue(Integer value) throws RuntimeException{
        BillItemSplitByMoneyCalcType itemSplitByMoneyCalcType = Stream.of(BillItemSplitByMoneyCalcType.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(()->new RuntimeException("不存在对应类型"));
        return itemSplitByMoneyCalcType;
    }
}
