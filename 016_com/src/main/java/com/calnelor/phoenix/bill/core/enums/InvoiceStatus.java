/*
 * Invoice states with integer codes and labels; the codes are not contiguous, and no state uses 3.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

/**
 * 发票状态
 */
public enum InvoiceStatus {

    /**
     * 发票正常
     */
    NORMAL(1, "正常"),
    /**
     * 发票作废
     */
    ABANDON(0, "作废"),
    /**
     * 发票待处理
     */
    PENDING(2, "待处理"),

    /**
     * 审批驳回
     */
    AUDIT_REJECTED(4, "审批驳回"),

    /**
     * 审批通过
     */
    AUDIT_PASS(5, "审批通过");


    private final Integer status;
    private final String desc;

    InvoiceStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Takes a String and compares it with each code's decimal text, so "4" yields AUDIT_REJECTED,
     * while "3", " 4" or null throw RuntimeException.
     */
    public static InvoiceStatus fromValue(String value) {
        return Arrays.stream(InvoiceStatus.values()).filter(s -> s.value().toString().equals(value)).findAny().orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
