/*
 * Maps each match status to a string code and a display label; codes do not follow declaration
 * order, so MATCHED has ordinal 3 but code "2".
 */
package com.calnelor.phoenix.match.app.enums;

/**
 * 匹配状态枚举类
 */
public enum MatchStatusEnum {

    NO_MATCH("0", "未匹配"),
    MATCH_ING("1", "匹配中"),
    MATCH_CONFIRM("4", "待确认"),
    MATCHED("2", "已匹配");

    private String code;

    private String display;

    MatchStatusEnum(String code, String display) {
        this.code = code;
        this.display = display;
    }

    public String code() {
        return this.code;
    }

    public String display() {
        return this.display;
    }
}
