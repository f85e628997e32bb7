/*
 * Invoice return status: 0 normal, 1 returned; code and msg are final and read through code() and
 * msg().
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 发票退票状态
 */
public enum RetreatStatusEnum {
    NORMAL(0, "正常"),
    RETREAT(1, "已退票");

    private final Integer code;
    private final String msg;

    RetreatStatusEnum(Integer code, String msg) {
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
