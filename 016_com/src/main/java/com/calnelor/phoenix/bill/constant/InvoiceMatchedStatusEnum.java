/*
 * Maps lock and unlock states of blue-invoice matching to their integer codes.
 */
package com.calnelor.phoenix.bill.constant;

import java.util.Arrays;

/**
 * 蓝票匹配状态
 *
 */
public enum InvoiceMatchedStatusEnum {
    UNLOCK(0, "解锁状态"),
    LOCK(1, "锁定状态");


    private final int status;
    private final String desc;

    InvoiceMatchedStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.status;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Compares by int value, so any Integer holding 1 gives LOCK. A null value, or a code other
     * than 0 or 1, throws RuntimeException("错误的类型").
     */
    public static InvoiceMatchedStatusEnum fromValue(Integer value) {
        if (value == null) {
            throw new RuntimeException("错误的类型");
        }
        return Arrays.stream(InvoiceMatchedStatusEnum.values()).filter(s -> s.value().intValue() == value.intValue()).findAny().orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
