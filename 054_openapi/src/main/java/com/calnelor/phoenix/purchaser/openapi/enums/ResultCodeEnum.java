package com.calnelor.phoenix.purchaser.openapi.enums;

/**
 * 返回码: 1 success, 0 failure, as the services this one calls answer.
 */
public enum ResultCodeEnum {
    SUCCESS(1, "成功"),
    FAIL(0, "失败"),
    ;
    private final Integer code;
    private final String msg;

    ResultCodeEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer code() {
        return code;
    }

    public String msg() {
        return msg;
    }
}
