/*
 * Matching status values, each pairing a string code with a Chinese display label.
 */
package com.calnelor.phoenix.match.app.common.enums;

/**
 * 匹配状态
 */
public enum MatchStatusEnum {
    NO_MATCH("0", "未匹配"),
    MATCH_ING("1", "匹配中"),
    /**
     * This constant is declared before MATCHED, so ordinal order does not follow the numeric
     * codes; compare statuses by code().
     */
    MATCH_CONFIRM("4", "待确认"),
    MATCHED("2", "已匹配");

    private String code;
    private String display;
    MatchStatusEnum(String code, String display) {
        this.code = code;
        this.display = display;
    }

    public String code() {
        return code;
    }

    public String display() {
        return display;
    }
}
