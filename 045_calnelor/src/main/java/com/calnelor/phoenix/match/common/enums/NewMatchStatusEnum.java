/*
 * Status of a match relation: 0 normal, 1 voided, 2 awaiting confirmation, each with a label.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 配单关系状态
 */
public enum NewMatchStatusEnum {
    OK(0, "正常"),
    CANCEL(1, "作废"),
    UNCONFIRMED(2, "待确认");

    private Integer value;
    private String name;

    NewMatchStatusEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }
}
