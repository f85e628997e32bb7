/*
 * Maps single-character flags to Chinese zero-rate categories. descriptionFromValue compares the
 * argument with each flag in declaration order, so "1" returns "免税". An unmatched or null argument
 * falls back to NONE and returns "非0税率".
 */
package com.calnelor.phoenix.bill.core.enums.taxcode;

import java.util.stream.Stream;

/**
 * 零税收分类
 */
public enum ZeroTaxs {
    ZERO("0","出口退税"),
    ONE("1","免税"),
    TWO("2","不征税"),
    THREE("3","普通0税率"),
    NONE("A","非0税率");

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

    public static String descriptionFromValue(String value){
        return Stream.of(ZeroTaxs.values())
                .filter(t -> t.value().equals(value))
                .findFirst()
                .orElse(ZeroTaxs.NONE)
                .description();
    }
}
