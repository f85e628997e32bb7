package com.calnelor.phoenix.bill.core.enums;

/**
 * @Description 抬头优先级
 */
public enum TitlePriority {
    /**
     * Codes are the strings "1" and "0", not ordinals; compare value() with equals.
     */
    BILL("1"), // 票面优先
    CASM("0"); // 系统配置优先(以配置的为准 没有配置 以系统为准)

    private final String type;

    TitlePriority(String type) {
        this.type = type;
    }

    public String value() {
        return type;
    }
}
