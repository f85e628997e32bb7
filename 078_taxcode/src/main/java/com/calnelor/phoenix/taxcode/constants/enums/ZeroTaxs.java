/*
 * Zero-rate categories keyed by a one-character code, with NONE (code "A") meaning a rate that is
 * not zero.
 */
package com.calnelor.phoenix.taxcode.constants.enums;

import java.util.stream.Stream;

/**
 * 零税率类型
 *
 */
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

    /**
     * Returns the first constant whose code equals the argument. An unknown code or null falls
     * back to NONE: "2" gives 不征税, while "9" or null gives 非0税率.
     */
    public static String descriptionFromValue(String value) {
        return Stream.of(ZeroTaxs.values()).filter(t -> t.value().equals(value)).findFirst()
                .orElse(NONE).description();
    }

}
