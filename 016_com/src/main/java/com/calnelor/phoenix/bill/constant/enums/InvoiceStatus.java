/*
 * Maps invoice states to integer codes and labels, and resolves a code given as text.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.util.Arrays;

/**
 * @Description 发票状态
 * @program phoenix-bill
 */
public enum InvoiceStatus {
    /**
     * 正常;作废
     */
    NORMAL(1,"正常"),
    ABANDON(0,"作废"),

    /**
     * 待处理
     */
    PENDING(2,"待处理"),

    /**
     * 审批驳回
     */
    AUDIT_REJECTED(4,"审批驳回"),

    /**
     * 审批通过
     */
    AUDIT_PASS(5,"审批通过");

    private final Integer status;
    private final String desc;

    private InvoiceStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.status;
    }

    public String getDesc(){
        return  desc;
    }

    public static InvoiceStatus fromValue(final String value) {

        // Compares against each code's decimal text, so "0" gives ABANDON and "4" gives
        // AUDIT_REJECTED; "3", "01" or null has no match and throws RuntimeException.
        return Arrays.stream(InvoiceStatus.values())
                .filter(s -> s.value().toString().equals(value))
                .findAny().orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
