/*
 * Names the two ways a bill item can be split, by quantity (code 1) or by money (code 2), each
 * with a label. fromValue throws on an unmatched code, while getEnumByValue returns an empty
 * Optional for null or unmatched codes.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.EnumUtils;

/**
 * 明细拆分类型
 */
public enum BillItemSplitType {
    /**
     * 按数量拆分
     */
    SPLIT_BY_AMOUNT(1, "按数量拆分"),
    /**
     * 按金额拆分
     */
    SPLIT_BY_MONEY(2, "按金额拆分");

    private final Integer type;
    private final String desc;


    BillItemSplitType(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer value() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * A null value never equals a code, so fromValue(null) throws as well.
     */
    public static BillItemSplitType fromValue(Integer value) throws RuntimeException {
        return Stream.of(values())
                .filter(t -> t.value().equals(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应拆分类型"));
    }

    public static Optional<BillItemSplitType> getEnumByValue(Integer value) {
        return Objects.isNull(value) ? Optional.empty() :
                EnumUtils.getEnumList(BillItemSplitType.class).stream().filter(r -> r.value().equals(value)).findFirst();
    }
}
