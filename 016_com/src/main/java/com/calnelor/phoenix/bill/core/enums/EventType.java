/*
 * Holds one push event whose string value, "bill_push", comes from value() and whose label comes
 * from desc().
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 推送的事件类型。
 */
public enum EventType {

    Bill_Push("bill_push", "业务单推送");

    private final String value;
    private final String desc;

    EventType(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String value() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
