/*
 * Payment status with Integer codes 0 to 2 and a label each, read through code() and msg().
 */
package com.calnelor.phoenix.match.common.enums;

import java.util.stream.Stream;

/**
 * 付款状态
 */
public enum PaymentStatusEnum {
    NOT_PAID(0, "未付款"),
    PART_PAID(1, "部分付款"),
    PAID(2, "已付款");

    private final Integer code;
    private final String msg;

    PaymentStatusEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer code() {
        return code;
    }

    public String msg() {
        return msg;
    }

    public static String getMsgByCode(Integer code) {
        // Returns the label of the first constant whose code equals the argument; a null or
        // unmatched code, e.g. 5, gives null.
        return Stream.of(PaymentStatusEnum.values()).filter(r -> r.code.equals(code)).findFirst().map(PaymentStatusEnum::msg).orElse(null);
    }
}
