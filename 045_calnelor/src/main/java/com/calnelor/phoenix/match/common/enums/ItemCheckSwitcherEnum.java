/*
 * Switch for match item checks: CLOSED is 0 and OPENED is 1, read through value() and display(),
 * not getters.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 配单明细校验开关
 */
public enum ItemCheckSwitcherEnum {
    CLOSED(0, "关闭"),
    OPENED(1, "开启");

    private Integer value;
    private String display;

    ItemCheckSwitcherEnum(Integer value, String display) {
        this.value = value;
        this.display = display;
    }

    public Integer value() {
        return value;
    }

    public String display() {
        return display;
    }
}
