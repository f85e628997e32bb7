/*
 * Lists an invoice's refund status codes and maps a stored integer back to its constant through
 * fromValue. value() exposes the code through the shared IEnumIntValue interface.
 */
package com.calnelor.phoenix.purchaser.openapi.enums;

import com.calnelor.phoenix.tools.enums.base.IEnumIntValue;

import java.util.stream.Stream;

/**
 * 发票退票状态, the values the match service uses.
 */
public enum RetreatStatusEnum implements IEnumIntValue {
    NORMAL(0, "正常"),
    RETREAT(1, "已退票"),
    ;
    private final Integer code;
    private final String msg;

    RetreatStatusEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    @Override
    public Integer value() {
        return code;
    }

    /**
     * Returns null when the code is not defined.
     */
    public static RetreatStatusEnum fromValue(int code) {
        // Scans the constants in declaration order; equals boxes the int, so fromValue(1) gives
        // RETREAT and fromValue(5) gives null, which callers must check.
        return Stream.of(RetreatStatusEnum.values()).filter(t -> t.value().equals(code)).findFirst().orElse(null);
    }

    /**
     * Returns the same field as value(), for callers not going through the interface.
     */
    public Integer code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
