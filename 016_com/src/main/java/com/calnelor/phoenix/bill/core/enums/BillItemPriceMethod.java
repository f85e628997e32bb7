/*
 * States whether item prices are given without tax (0) or with tax (1). It offers a lookup from
 * code and a list that holds both methods.
 */
package com.calnelor.phoenix.bill.core.enums;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Stream;

public enum BillItemPriceMethod {

    WITHOUT_TAX(0,"不含税金额"),
    WITH_TAX(1,"含税金额");

    private final Integer type;
    private final String desc;

    BillItemPriceMethod(Integer type, String desc) {
        this.type = type;
        this.desc = desc;
    }

    public Integer value() {
        return type;
    }

    private String getDesc() {
        return desc;
    }

    /**
     * fromValue(1) yields WITH_TAX; null or any other code throws RuntimeException, since
     * Integer.equals matches neither.
     */
    public static BillItemPriceMethod fromValue(Integer status) throws RuntimeException {
        return Stream.of(BillItemPriceMethod.values())
                .filter(t -> t.value().equals(status))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在的价格方式"));
    }

    /**
     * Builds a new Guava ArrayList on each call, holding WITHOUT_TAX and then WITH_TAX, so each
     * caller gets its own modifiable list.
     */
    public static List<BillItemPriceMethod> getAllPriceMethodWithoutNone() {
        List<BillItemPriceMethod> statusLst = Lists.newArrayList();
        statusLst.add(WITHOUT_TAX);
        statusLst.add(WITH_TAX);
        return statusLst;
    }

}
