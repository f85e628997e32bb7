/*
 * Ways to merge bill item quantities and prices, with codes 1 to 4. Each description says whether
 * the price or the quantity is recalculated. A lookup from code to constant is included.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum  BillItemMergeType {
    QUANTITY_ADD(1, "数量相加(将重算单价)"),
    QUANTITY_MERGE_ONE(2, "数量合并为1（将重算单价）"),
    RESERVED_PRICE(3, "保留单价（将重算数量）"),
    CLEAR_QUANTITY_PRICE(4, "清空单价与数量");

    private final Integer mergeType;
    private final String desc;
    BillItemMergeType(Integer mergeType, String desc) {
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
     * Matches with Integer.equals, so fromValue(3) gives RESERVED_PRICE, and a null or unmatched
     * code throws RuntimeException.
     */
    public static BillItemMergeType fromValue(Integer value) throws RuntimeException {
        return Stream.of(BillItemMergeType.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应类型"));
    }

}
