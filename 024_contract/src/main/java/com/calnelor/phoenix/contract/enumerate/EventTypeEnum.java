/*
 * getValue() returns the integer carried in the eventType header, so BUDGET_REQ maps to 1. remark
 * is only a readable label.
 */
package com.calnelor.phoenix.contract.enumerate;

/**
 * 资金计划消息的事件类型, 消息头 eventType
 */
public enum EventTypeEnum {

    BUDGET_REQ(1, "资金计划请求");

    private final Integer value;
    private final String remark;

    EventTypeEnum(Integer value, String remark) {
        this.value = value;
        this.remark = remark;
    }

    public Integer getValue() {
        return value;
    }
}
