/*
 * Codes how a bill item is split, 1 by quantity and 2 by money, with fromValue turning a stored
 * code back into the constant.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

/**
 * 业务单拆分类型
 *
 */
public enum BillItemSplitType {
    /**
     * 按数量进行拆分
     */
    SPLIT_BY_AMOUNT(1,"按数量拆分"),

    /**
     * 按金额进行拆分
     */
    SPLIT_BY_MONEY(2,"按金额拆分")

    ;
    private final Integer type;

    private final String desc;

    BillItemSplitType(Integer type,String desc){
        this.type = type;
        this.desc = desc;
    }

    public Integer value(){
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null or any code other than 1 or 2 finds no constant and throws RuntimeException with a
     * message.
     */
    public static BillItemSplitType fromValue(Integer value) throws RuntimeException{
        BillItemSplitType itemSplitType = Stream.of(BillItemSplitType.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(()->new RuntimeException("不存在对应拆分类型"));
        return itemSplitType;
    }
}
