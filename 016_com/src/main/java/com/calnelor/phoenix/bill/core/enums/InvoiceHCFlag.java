/*
 * Red-reversal state of an invoice. It covers normal, pending and completed full or partial
 * reversal, the red-reversal invoice itself, and a state where a red information form cannot be
 * applied for.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

/**
 * @describe 红冲标识字段
 */

public enum InvoiceHCFlag {
    /**
     * 正常
     */
    NORMAL(0, "正常"),

    /**
     * 待全红冲
     */
    WAIT_ALL_HC(1, "待红冲"),

    /**
     * 已全红冲
     */
    ALREADY_ALL_HC(3, "已红冲"),

    /**
     * 待部分红冲
     */
    WAIT_SOME_HC(2, "待部分红冲"),


    /**
     *  红冲票
     */
    HC_INVOICE(5, "红冲票"),

    /**
     * 已部分红冲
     */
    ALREADY_SOME_HC(4, "已部分红冲"),

    /**
     *  不可申请红字信息表
     */
    CANNOT_APPLY_REDINFO(10, "不可申请红字信息表");

    /**
     * Codes do not follow declaration order (0, 1, 3, 2, 5, 4, 10), so ordinal() cannot stand in
     * for them.
     */
    private final int flag;
    private final String desc;

    InvoiceHCFlag(int flag, String desc) {
        this.flag = flag;
        this.desc=desc;
    }
    public Integer value(){
        return this.flag;
    }
    public String description() {
        return desc;
    }

    /**
     * value() is unboxed for the == test against the int argument, so fromValue(2) returns
     * WAIT_SOME_HC; a code with no constant, such as 6, throws.
     */
    public static InvoiceHCFlag fromValue(int value) {
        return Arrays.stream(values())
                .filter(s->s.value()==value)
                .findAny()
                .orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
