/*
 * Enumerates five invoice issuing modes, each pairing an integer code with a Chinese label;
 * fromValue turns a stored code back into its constant, and value() does the reverse.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

public enum InvoiceMakeOutMode {
    /**
     * 预开票
     */
    PRE_MAKEOUT(1, "预开票"),
    /**
     * 仅开具
     */
    ONLY_MAKEOUT(2, "仅开具"),
    /**
     * 开具并打印开票
     */
    PRINT_MAKEOUT(3, "开具并打印开票"),
    /**
     * 客户端确认开具并打印开具并打印
     */
    CONFIRM_PRINT_MAKEOUT(4, "客户端确认开具并打印开具并打印"),

    /**
     * 直接根据发票号码开具打印
     */
    DIRECT_PRINT_MAKEOUT(5, "直接根据发票号码开具打印");

    private final Integer type;

    private final String desc;

    InvoiceMakeOutMode(Integer status, String desc) {
        this.type = status;
        this.desc = desc;
    }

    /**
     * Searches the codes one by one; a null or unmatched code, such as 6, matches nothing and
     * throws RuntimeException rather than returning null.
     */
    public static InvoiceMakeOutMode fromValue(Integer value) throws RuntimeException {
        return Stream.of(InvoiceMakeOutMode.values()).filter(t -> t.value().equals(value)).findFirst()
                .orElseThrow(() -> new RuntimeException("不存在对应动作！"));
    }

    public Integer value() {
        return type;
    }

    public String getDesc() {
        return desc;
    }

}
