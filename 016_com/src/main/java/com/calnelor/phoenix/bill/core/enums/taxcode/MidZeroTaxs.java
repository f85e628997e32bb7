/*
 * Maps word flags to single-digit strings: value() returns the flag, such as "FREE", and
 * description() returns the digit, such as "1". descriptionFromValue searches by flag, so "FREE"
 * yields "1". An unknown or null flag falls back to NONE and returns its description.
 */
package com.calnelor.phoenix.bill.core.enums.taxcode;

import java.util.stream.Stream;

/**
 * 中间税收分类
 */
public enum MidZeroTaxs {
    ZERO("RETREAT","0"),
    ONE("FREE","1"),
    TWO("NO_TAX","2"),
    THREE("COMMON","3"),
    NONE("A","");

    private final String flag;
    private final String description;

    MidZeroTaxs(String flag, String description) {
        this.flag = flag;
        this.description = description;
    }

    public String description() {
        return description;
    }
    public String value() {
        return flag;
    }

    public static String descriptionFromValue(String value){
        return Stream.of(MidZeroTaxs.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElse(MidZeroTaxs.NONE)
                .description();
    }
}
