/*
 * Two apply outcomes, each with a lowercase string code from value() and a description.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum ApplyResultEnum {

    PASS("pass", "通过"),
    REJECT("reject", "驳回");

    private String applyType;
    private String description;
    ApplyResultEnum(String applyType, String description) {
        this.applyType = applyType;
        this.description = description;
    }

    /**
     * Returns the lowercase code, for example "pass" for PASS, which differs from name().
     */
    public String value() {
        return applyType;
    }

    public String getDescription() {
        return this.description;
    }
}
