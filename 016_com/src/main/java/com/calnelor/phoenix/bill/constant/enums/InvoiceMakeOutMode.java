/*
 * Codes the invoice issuing modes from 1 to 5, from pre-issuing through issuing with printing, and
 * resolves a code back through fromValue.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.stream.Stream;

public enum InvoiceMakeOutMode {
    PRE_MAKEOUT(1, "预开票"),
    ONLY_MAKEOUT(2, "仅开具"),
    PRINT_MAKEOUT(3, "开具并打印开票"),
    CONFIRM_PRINT_MAKEOUT(4, "客户端确认开具并打印开具并打印"),
    DIRECT_PRINT_MAKEOUT(5, "直接根据发票号码开具打印");

    private final Integer type;
    private final String desc;

    InvoiceMakeOutMode(Integer status, String desc) {
        this.type = status;
        this.desc=desc;
    }
    /**
     * Uses equals, so a null code or one outside 1 to 5 throws RuntimeException.
     */
    public static InvoiceMakeOutMode fromValue(Integer value) throws RuntimeException {
        InvoiceMakeOutMode bi = Stream.of(InvoiceMakeOutMode.values()).filter(t -> t.value().equals(value)).findFirst().orElseThrow(()->new RuntimeException("不存在对应动作！"));
        return bi;
    }
    public Integer value(){
        return type;
    }

    public String getDesc() {
        return desc;
    }
}
