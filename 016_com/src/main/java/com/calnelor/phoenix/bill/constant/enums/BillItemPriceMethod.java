/*
 * Names whether an item price is taken without tax (code 0) or with tax (code 1), resolves codes
 * through fromValue, and can list both methods.
 */
package com.calnelor.phoenix.bill.constant.enums;

import com.google.common.collect.Lists;

import java.util.List;
import java.util.stream.Stream;

public enum BillItemPriceMethod {
    /**
     * 不含税金额
     */
    WITHOUT_TAX(0,"不含税金额"),

    /**
     * 含税金额
     */
    WITH_TAX(1, "含税金额");

    private final Integer type;

    private final String desc;

    BillItemPriceMethod(final Integer type,final String desc) {
        this.type = type;
        this.desc=desc;
    }
    public Integer value(){
        return type;
    }

    private String getDesc() {
        return desc;
    }


    public static BillItemPriceMethod fromValue(Integer value) throws RuntimeException{
        // A null or unknown code, for example 2, matches no constant and throws RuntimeException.
        BillItemPriceMethod status =Stream.of(BillItemPriceMethod.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(()->new RuntimeException("不存在的价格方式"));
        return status;
    }

    /**
     * @description: 获取所有的价格方式，非空
     */
    public static List<BillItemPriceMethod> getAllPriceMethodWithoutNone() {
        // A new list is built on each call, WITHOUT_TAX first and then WITH_TAX, so a caller can
        // change its list without affecting other callers.
        List<BillItemPriceMethod> statusLst = Lists.newArrayList();
        statusLst.add(WITHOUT_TAX);
        statusLst.add(WITH_TAX);
        return statusLst;
    }
}
