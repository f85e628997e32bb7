/*
 * Match status of a bill or invoice with Integer values 0, 1, 2 and 4; no constant has 3.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 业务单/发票匹配状态
 */
public enum MatchStatusEnum {
    NO_MATCH(0, "未匹配"),
    MATCH_ING(1, "匹配中"),
    MATCH_END(2, "已匹配"),
    MATCH_CONFIRM(4, "待确认");

    private Integer value;
    private String name;

    MatchStatusEnum(Integer value, String name) {
        this.value = value;
        this.name = name;
    }

    public Integer getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * 根据value获取name
     */
    public static String getNameByValue(Integer value) {
        // Compares each value with equals, so a null or unknown value such as 3 ends in null
        // instead of throwing.
        for (MatchStatusEnum statusEnum : MatchStatusEnum.values()) {
            if (statusEnum.getValue().equals(value)) {
                return statusEnum.getName();
            }
        }
        return null;
    }
}
