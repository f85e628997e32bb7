/*
 * Maps the rule's item-order code strings to constants. fromValue scans values() in declaration
 * order and compares with equals, so a null or unmatched code gives null rather than an exception.
 */
package com.calnelor.phoenix.split.constant;

import java.util.stream.Stream;

/**
 * 发票明细顺序规则
 */
public enum InvoiceItemOrder {
    /**
     * 按明细顺序拆票
     */
    ITEM_NO_ORDER("0"),
    /**
     * 发票张数最少
     */
    MINIMUM_INVOICES("1"),
    /**
     * 按明细顺序且张数最少(先按剩余限额拆分明细)
     */
    ITEM_NO_MINIMUM_INVOICES("2");

    private final String value;

    InvoiceItemOrder(String value) {
        this.value = value;
    }

    public String value() {
        return value;
    }

    /**
     * 未知的值返回null
     */
    public static InvoiceItemOrder fromValue(String value) {
        return Stream.of(values()).filter(e -> e.value.equals(value)).findFirst().orElse(null);
    }
}
