/*
 * Says whether a price includes tax. getValue returns "0" for tax-exclusive and "1" for
 * tax-inclusive, following the convention stated on WITHOUT_TAX.
 */
package com.calnelor.phoenix.rednotification.enums;

public enum PriceMethod implements ValueEnum<String> {
    /**
     * 价格是否含税：0-不含税，1-含税
     */
    WITHOUT_TAX("0", "不含税"),
    WITH_TAX("1", "含税");

    /**
     * These are strings, not integers, so callers compare them with equals against "0" or "1".
     */
    private final String value;

    private final String description;

    @Override
    public String getValue() {
        return this.value;
    }

    public String getDescription() {
        return this.description;
    }

    PriceMethod(String value, String description) {
        this.value = value;
        this.description = description;
    }
}
