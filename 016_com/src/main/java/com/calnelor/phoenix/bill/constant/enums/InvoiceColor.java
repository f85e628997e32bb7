/*
 * Maps each invoice color to a string code and a label, and resolves a code back to its constant.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;

/**
 * @Description 发票颜色：蓝票、红票、红冲票
 * @program phoenix-bill
 */
public enum InvoiceColor {

    /**
     * 1:蓝票，2：红票 ，3：红冲票
     */
    BLUE("1","蓝票"),
    RED("2","红票"),
    HC("3","红冲票");
    private final String color;
    private final String desc;

    private InvoiceColor(String color, String desc) {
        this.color = color;
        this.desc = desc;
    }

    public String value() {
        return this.color;
    }

    public String getDesc(){
        return  desc;
    }

    public static InvoiceColor fromValue(final String value) {

        // Codes are distinct, so findAny returns the single match; "2" gives RED, and null or an
        // unknown code throws RuntimeException.
        return Arrays.stream(InvoiceColor.values())
                .filter(s -> s.value().equals(value))
                .findAny().orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
