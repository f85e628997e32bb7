/*
 * Flags whether a record has been modified, 0 for untouched and 1 for modified, with value()
 * returning the integer.
 */
package com.calnelor.phoenix.bill.core.enums;

public enum ModifyMarkEnum {
    INIT(0, "未被修改过"), MODIFIED(1, "被修改过");

    private final Integer type;
    private final String description;

    ModifyMarkEnum(Integer type, String desc) {
        this.type = type;
        this.description = desc;
    }

    public Integer value() {
        return this.type;
    }

    public String description() {
        return this.description;
    }
}
