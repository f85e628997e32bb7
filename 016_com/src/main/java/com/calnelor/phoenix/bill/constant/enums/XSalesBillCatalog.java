/*
 * Catalog entries of seller business bills, each holding a numeric code, a description and a
 * resource code. The codes do not follow declaration order: PENDING_MAKE_INVOICE is 7 and comes
 * before ALREADY_MAKE at 5, and ABANDONED is 0.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * 销方业务单目录
 */
public enum XSalesBillCatalog {
    CONFIRMING(1, "待确认", "X00101000"),
    CHANGING(2, "有变更", "X00102000"),
    OPPOSITE_CONFIRMING(3, "对方确认中", "X00103000"),
    WAITING_MAKE_INVOICE(4, "开票待提交", "X00104000"),
    PENDING_MAKE_INVOICE(7, "开票已提交", "X00105000"),
    ALREADY_MAKE(5, "已开票", "X00106000"),
    ABANDONED(0, "已作废", "X00107000"),
    JSED(8, "已寄送", "X00108000"),
    ALL(6, "全部", "X00100000"),
    ;

    private final Integer catalog;
    private final String desc;
    private final String resouceCode;

    XSalesBillCatalog(Integer catalog, String desc, String resouceCode) {
        this.catalog = catalog;
        this.desc = desc;
        this.resouceCode = resouceCode;
    }

    /**
     * Unlike the other lookups here, an unknown or null code throws RuntimeException instead of
     * returning null.
     */
    public static XSalesBillCatalog fromValue(Integer value) throws RuntimeException{
        return Stream.of(XSalesBillCatalog.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应状态"));
    }

    public static List<Integer> getAll(){
        // Codes come out in declaration order, ALL's 6 included: 1, 2, 3, 4, 7, 5, 0, 8, 6.
        return Arrays.stream(XSalesBillCatalog.values()).map(XSalesBillCatalog::value).collect(Collectors.toList());
    }

    public Integer value() {
        return catalog;
    }

    public String description() {
        return desc;
    }

    public String resourceCode() {
        return resouceCode;
    }
}
