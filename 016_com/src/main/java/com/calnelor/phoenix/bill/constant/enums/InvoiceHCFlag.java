/*
 * Enumerates invoice red-flush states as int flags with Chinese labels, and resolves a flag back
 * to its constant.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;

/**
 * @program phoenix-bill
 */
public enum InvoiceHCFlag {
    /**
     * 正常
     */
    NORMAL(0,"正常"),
    /**
     * 待红冲
     */
    WAIT_ALL_HC(1,"待红冲"),
    /**
     * 已红冲
     */
    ALREADY_ALL_HC(3,"已红冲"),
    /**
     * 待部分红冲
     */
    WAIT_SOME_HC(2,"待部分红冲"),
    /**
     * 红冲票
     */
    HC_INVOICE(5,"红冲票"),
    /**
     * 已部分红冲
     */
    ALREADY_SOME_HC(4,"已部分红冲"),

    /**
     * 不可申请红字信息表
     */
    CANNOT_APPLY_REDINFO(10,"不可申请红字信息表");

    /**
     * Declaration order differs from flag order (WAIT_SOME_HC with 2 sits after ALREADY_ALL_HC
     * with 3), so neither ordinal nor position in values() tracks the flag.
     */
    private final int flag;
    private final String desc;

    private InvoiceHCFlag(int flag, String desc) {
        this.flag = flag;
        this.desc = desc;
    }


    public Integer value() {
        return this.flag;
    }

    public String description(){
        return this.desc;
    }

    public static InvoiceHCFlag fromValue(final int value) {

        // Matches by flag value, e.g. 4 gives ALREADY_SOME_HC; an undeclared flag such as 6 throws
        // RuntimeException.
        return Arrays.stream(InvoiceHCFlag.values())
                .filter(s -> s.value().intValue()==value)
                .findAny().orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
