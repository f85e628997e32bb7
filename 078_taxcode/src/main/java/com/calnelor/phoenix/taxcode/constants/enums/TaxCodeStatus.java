/*
 * Tax code states with integer codes 0, 1 and 9. value() returns a boxed Integer, so compare it
 * with equals.
 */
package com.calnelor.phoenix.taxcode.constants.enums;

public enum TaxCodeStatus {
    INVALID(0,"作废"),
    NORMAL(1,"正常"),
    DELETED(9,"删除");

    private final Integer status;

    private final String desc;

    TaxCodeStatus(Integer status, String desc) {
        this.status = status;
        this.desc = desc;
    }

    public Integer value() {
        return this.status;
    }

    public String getDesc() {
        return this.desc;
    }
}
