/*
 * String flags for whether items are combined automatically, are not combined, or are left to the
 * user to choose.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum AssociationFlag {

    /**
     * The codes are the strings "true", "false" and "free", not booleans, so compare them as text.
     */
    COMBINATION("true","自动组合"),
    NOT_COMBINATION("false","不自动组合"),
    OWNER("free","用户选择");

    private String value;

    private String desc;

    AssociationFlag(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String value() {
        return value;
    }

    public String getDescription() {
        return desc;
    }
}
