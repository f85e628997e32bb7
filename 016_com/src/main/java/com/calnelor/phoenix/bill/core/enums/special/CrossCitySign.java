/*
 * Holds the cross-city flag as the string codes "Y" and "N". Implementing ValueEnum lets
 * ValueEnum.isValid check whether a received flag is one of these two.
 */
package com.calnelor.phoenix.bill.core.enums.special;

import com.calnelor.phoenix.bill.core.enums.ValueEnum;

/**
 * 跨地市标志
 */
public enum CrossCitySign implements ValueEnum<String> {
    /**
     * 是
     */
    YES("Y", "是"),
    /**
     * 否
     */
    NO("N", "否");

    private final String value;
    private final String description;

    CrossCitySign(final String value, final String description) {
        this.value = value;
        this.description = description;
    }

    @Override
    public String getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
