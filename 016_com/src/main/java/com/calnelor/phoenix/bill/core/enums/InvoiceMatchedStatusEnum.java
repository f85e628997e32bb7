/*
 * Two-state lock flag for matched invoices, where code 0 means unlocked and code 1 locked, and
 * fromValue turns stored codes back into constants.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Arrays;

public enum InvoiceMatchedStatusEnum {

    /**
     * 解锁状态
     */
    UNLOCK(0, "解锁状态"),
    /**
     * 锁定状态
     */
    LOCK(1, "锁定状态");

    private final int status;

    private final String desc;

    InvoiceMatchedStatusEnum(int status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return status;
    }

    public String getDesc() {
        return desc;
    }

    public static InvoiceMatchedStatusEnum fromValue(Integer value) {
        // Null is rejected up front because the filter below unboxes value with intValue(), which
        // would otherwise throw NullPointerException.
        if (value == null) {
            throw new RuntimeException("错误的类型");
        }
        return Arrays.stream(InvoiceMatchedStatusEnum.values())
                .filter(s -> s.value() == value.intValue())
                .findAny()
                .orElseThrow(() -> new RuntimeException("错误的类型"));
    }
}
