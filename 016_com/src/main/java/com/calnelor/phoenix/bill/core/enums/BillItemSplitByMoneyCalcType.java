/*
 * Enumerates how an item split by money is computed: fix the unit price and recompute quantity,
 * fix the quantity and recompute unit price, or drop both. Each constant carries an Integer code
 * and a label, and the two static methods look a constant up by that code.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import org.apache.commons.lang3.EnumUtils;

/**
 * 按金额拆分计算方式
 */
public enum BillItemSplitByMoneyCalcType {
    /**
     * 锁定单价
     */
    RESERVED_UNIT_PRICE(1, "锁定单价(反算数量)"),
    /**
     * 锁定数量
     */
    RESERVED_QUANTITY(2, "锁定数量(反算单价)"),


    /**
     * 无数量和单价
     */
    CLEAN_QUANTITY$UNIT_PRICE(3, "无数量和单价");

    private final Integer calcType;
    private final String desc;


    BillItemSplitByMoneyCalcType(Integer calcType, String desc) {
        this.calcType = calcType;
        this.desc = desc;
    }

    public Integer value() {
        return calcType;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Scans constants in declaration order. A null or unknown code, such as 4, matches nothing and
     * throws a RuntimeException.
     */
    public static BillItemSplitByMoneyCalcType fromValue(Integer value) throws RuntimeException {
        return Stream.of(values())
                .filter(t -> t.value().equals(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应类型"));
    }

    /**
     * Unlike fromValue, this returns an empty Optional for a null or unknown code instead of
     * throwing.
     */
    public static Optional<BillItemSplitByMoneyCalcType> getEnumByValue(Integer value) {
        return Objects.isNull(value) ? Optional.empty() :
                EnumUtils.getEnumList(BillItemSplitByMoneyCalcType.class).stream().filter(r -> r.value().equals(value)).findFirst();
    }
}
