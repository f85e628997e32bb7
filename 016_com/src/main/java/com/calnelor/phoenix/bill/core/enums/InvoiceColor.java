/*
 * Invoice colour codes, "1" blue, "2" red and "3" red-reversal, with Chinese labels and a reverse
 * lookup.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

public enum InvoiceColor {

    /**
     * 蓝色
     */
    BLUE("1", "蓝票"),
    /**
     * 红色
     */
    RED("2", "红票"),

    /**
     * 红冲票
     */
    HC("3", "红冲票");

    private final String color;
    private final String desc;

    InvoiceColor(String color, String desc) {
        this.color = color;
        this.desc=desc;
    }
    public String value(){
        return this.color;
    }
    public String getDesc() {
        return desc;
    }
    /**
     * Exact string match; an unknown code or null throws a RuntimeException, so callers never get
     * a default colour.
     */
    public static InvoiceColor fromValue(final String value) {
        return Arrays.stream(values())
                .filter(s->s.value().equals(value))
                .findAny()
                .orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
