/*
 * Maps zero-rate flags "0" to "3" to their reasons, with "A" marking a non-zero rate.
 * descriptionFromValue turns a flag into its label.
 */
package com.calnelor.phoenix.bill.constant.enums.taxcode;

import java.util.stream.Stream;

/**
 * @description: 零税率标识
 **/
public enum ZeroTaxs {
    ZERO("0", "出口退税"),
    ONE("1", "免税"),
    TWO("2", "不征税"),
    THREE("3", "普通0税率"),
    NONE("A", "非0税率");

    private final String flag;
    private final String description;

    ZeroTaxs(String flag, String description) {
        this.flag = flag;
        this.description = description;
    }

    public String description() {
        return description;
    }

    public String value() {
        return flag;
    }

    public static String descriptionFromValue(String value) {
        // An unknown or null flag falls back to NONE, so "9" returns NONE's description instead of
        // throwing.
        return Stream.of(ZeroTaxs.values()).filter(t -> t.value().equals(value)).findFirst().orElse(NONE).description();
    }
}
