/*
 * Lists the ways bill items can be merged, each with an integer code from 1 to 4 and a description
 * saying whether unit price or quantity is recomputed or both are cleared, and fromValue maps a
 * code back.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

/**
 * @description: 合并算法类型
 */
public enum BillItemMergeType {
    /**
     * 数量相加(将重算单价)
     */
    QUANTITY_ADD(1,"数量相加(将重算单价)"),

    /**
     * 数量合并为1（将重算单价）
     */
    QUANTITY_MERGE_ONE(2,"数量合并为1（将重算单价）"),

    /**
     * 保留单价（将重算数量）
     */
    RESERVED_PRICE(3,"保留单价（将重算数量）"),

    /**
     * 清空单价与数量
     */
    CLEAR_QUANTITY_PRICE(4,"清空单价与数量");

    private final Integer mergeType;

    private final String desc;

    BillItemMergeType(Integer mergeType,String desc){
        this.mergeType = mergeType;
        this.desc = desc;
    }

    public Integer value(){
        return mergeType;
    }
    public String getDesc() {
        return desc;
    }

    /**
     * Matches with equals, so a null or unmatched code such as 0 throws RuntimeException instead
     * of returning null.
     */
    public static BillItemMergeType fromValue(Integer value) throws RuntimeException{
        BillItemMergeType itemMergeType = Stream.of(BillItemMergeType.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(()->new RuntimeException("不存在对应类型"));
        return itemMergeType;
    }
}
