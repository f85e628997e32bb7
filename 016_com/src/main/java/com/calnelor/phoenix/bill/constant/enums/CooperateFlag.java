/*
 * Gives the integer codes for cooperation state, 0 for not cooperating and 1 for cooperating,
 * along with a description.
 */
package com.calnelor.phoenix.bill.constant.enums;

/**
 * 协同状态
 */
public enum CooperateFlag {
    NO_COOPERATE(0,"不协同"),

    COOPERATE(1,"协同");

    private final Integer type;

    private final String description;

    CooperateFlag(final Integer type, final String desc) {
        this.type = type;
        this.description=desc;
    }

    public Integer value() {
        return type;
    }

    public String description(){
        return description;
    }
}
