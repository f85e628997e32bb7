/*
 * Log types for match operations, numbered 1 to 3 as primitive ints, so they compare with ==
 * unlike the Integer-valued enums.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 配单操作日志类型
 */
public enum MatchLogTypeEnum {
    MATCH(1, "配单"),
    CANCEL_MATCH(2, "取消配单"),
    CONFIRM_MATCH(3, "确认配单");

    private int value;
    private String name;

    MatchLogTypeEnum(int value, String name) {
        this.value = value;
        this.name = name;
    }

    public int getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
