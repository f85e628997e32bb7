/*
 * Pairs each recalculation mode with a string code and a label. getCode returns the code, such as
 * "0" for BackUnitPrice, and this enum declares no lookup by code.
 */
package com.calnelor.phoenix.bill.core.enums;

/**
 * 修改金额时的反算方式。
 */
public enum BackcalculationEnum {

    BackUnitPrice("0", "反算单价"),
    BackQuantity("1", "反算数量");

    private final String value;
    private final String desc;

    BackcalculationEnum(String value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    public String getCode() {
        return value;
    }

    public String desc() {
        return desc;
    }
}
