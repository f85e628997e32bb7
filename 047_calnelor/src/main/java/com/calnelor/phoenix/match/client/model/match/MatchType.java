/*
 * Lists the two ways a match is made, each with an Integer code (0 for automatic, 1 for manual)
 * and a Chinese display name.
 */
package com.calnelor.phoenix.match.client.model.match;

/**
 * 匹配类型
 */
public enum MatchType {
    AUTO(0, "自动匹配"),
    HANDWORK(1, "手工匹配");

    private Integer code;
    private String name;

    MatchType(Integer code, String name) {
        this.code = code;
        this.name = name;
    }

    public Integer getCode() {
        return code;
    }

    public String getName() {
        return name;
    }
}
