/*
 * Holds four comparison outcomes keyed by string codes. It offers linear lookups from a code to
 * the constant or to its description.
 */
package com.calnelor.phoenix.rednotification.enums;

import java.util.stream.Stream;

/**
 * 红字信息一致性比对: 1-一致可开票,2-不一致可开票,3-不一致不可开票,4-一致待确定可开票
 */
public enum RedLetterComparedEnum {
    /**
     * 1-一致可开票
     */
    CONSISTENT_CAN_ISSUE("1", "一致可开票"),
    /**
     * 2-不一致可开票
     */
    NOT_CONSISTENT_CAN_ISSUE("2", "不一致可开票"),
    /**
     * 3-不一致不可开票
     */
    NOT_CONSISTENT_NOT_ISSUE("3", "不一致不可开票"),
    /**
     * 4-一致待确定可开票
     */
    PENDING_CONSISTENT_CAN_ISSUE("4", "一致待确定可开票");

    RedLetterComparedEnum(String code, String desc) {
        this.code = code;
        this.description = desc;
    }

    private final String code;

    private final String description;

    public String value() {
        return code;
    }

    public String description() {
        return description;
    }

    /**
     * Scans the constants in declaration order. For example, "3" yields the
     * NOT_CONSISTENT_NOT_ISSUE description, while an unknown code such as "5", or null, matches
     * nothing and returns null.
     */
    public static String getRedLetterComparedDescBy(String value) {
        return Stream.of(RedLetterComparedEnum.values()).filter(r -> r.value().equals(value))
                .map(RedLetterComparedEnum::description)
                .findFirst().orElse(null);
    }

    /**
     * Uses the same exact string match: from("1") gives CONSISTENT_CAN_ISSUE, but "01" or null
     * gives null, so callers must handle an absent result.
     */
    public static RedLetterComparedEnum from(String value) {
        return Stream.of(RedLetterComparedEnum.values()).filter(r -> r.value().equals(value))
                .findFirst().orElse(null);
    }
}
