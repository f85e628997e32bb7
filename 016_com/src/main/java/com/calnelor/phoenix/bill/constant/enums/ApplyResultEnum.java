/*
 * Maps pass and reject approval outcomes to the lowercase strings "pass" and "reject", which
 * value() returns.
 */
package com.calnelor.phoenix.bill.constant.enums;

public enum ApplyResultEnum {
    PASS("pass", "通过"),
    REJECT("reject", "驳回"),
    ;

    private String applyType;
    private String description;

    ApplyResultEnum(String applyType, String description) {
        this.applyType = applyType;
        this.description = description;
    }

    public String value() {
        return applyType;
    }

    public String getDescription() {
        return description;
    }
}
