package com.calnelor.phoenix.purchaser.openapi.enums;

/**
 * 发票转出状态. 0 is an invoice not turned out, as the invoice pool's rows carry it.
 */
public enum TurnOutStatusEnum {
    NOT_TURNOUT(0, "未转出"),
    COMPLETE_TURNOUT(1, "全额转出"),
    PART_TURNOUT(2, "部分转出"),
    ;
    private final Integer code;
    private final String msg;

    TurnOutStatusEnum(Integer code, String msg) {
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
