/*
 * Two event names, each with a snake_case string from value() and a label from desc(). This enum
 * has no lookup from a string back to a constant.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 开票事件日志的事件名。
 */
public enum IssueEventLogEnum {

    INTEREFACE_UPLOAD_SALESBILL_EVENT("interface_upload_salesbill", "接口上传业务单"),
    ISSUE_INVOKE_SALESBILL_EVENT("issue_invoke_salesbill", "发起开票");

    private final String value;
    private final String desc;

    IssueEventLogEnum(String value, String desc) {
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
