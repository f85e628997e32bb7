/*
 * Event types sent to integration, each with a string value sent as the event name and a readable
 * description; it has one constant.
 */
package com.calnelor.phoenix.match.common.enums;

/**
 * 下发集成的事件类型
 */
public enum EventTypeEnum {
    PUSH_MATCH_STATUS("pushMatchStatus", "配单结果下发");

    private String value;
    private String description;

    EventTypeEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
