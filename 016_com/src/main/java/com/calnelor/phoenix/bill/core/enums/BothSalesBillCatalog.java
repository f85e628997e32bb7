/*
 * Defines the tabs shown for sales bills, each with an Integer catalog code, a label and an
 * eight-digit resource code. fromValue looks a tab up by code, and getAll lists every code.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public enum BothSalesBillCatalog {

    /**
     * 页签类型
     */
    CONFIRMING(1, "待确认","00101000"),
    CHANGING(2, "有变更","00102000"),
    OPPOSITE_CONFIRMING(3, "对方确认中","00103000"),
    WAITING_MAKE_INVOICE(4, "开票待提交","00104000"),
    PENDING_MAKE_INVOICE(7, "开票已提交","00105000"),
    ALREADY_MAKE(5, "已开票","00106000"),
    ABANDONED(0, "已作废","00107000"),
    JSED(8, "已寄送","00108000"),
    ALL(6, "全部","00100000");

    private final Integer catalog;
    private final String desc;
    private final String resouceCode;


    BothSalesBillCatalog(Integer catalog, String desc,String resouceCode) {
        this.catalog = catalog;
        this.desc = desc;
        this.resouceCode = resouceCode;
    }


    public Integer value() {
        return this.catalog;
    }

    public String description() {
        return desc;
    }

    public String resourceCode() {
        return resouceCode;
    }

    /**
     * Codes 0 to 8 are all taken, so any other value, including null, throws a RuntimeException.
     */
    public static BothSalesBillCatalog fromValue(Integer value) throws RuntimeException {
        return Stream.of(values())
                .filter(t -> t.value().equals(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应状态"));
    }

    /**
     * Keeps declaration order rather than numeric order, giving [1, 2, 3, 4, 7, 5, 0, 8, 6], with
     * ALL's 6 included.
     */
    public static List<Integer> getAll(){
        return Arrays.stream(BothSalesBillCatalog.values()).map(BothSalesBillCatalog::value).collect(Collectors.toList());
    }
}
