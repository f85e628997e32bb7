/*
 * Maps the two sides of a bill, seller and buyer, to a string value returned through ValueEnum,
 * along with a separate integer code and a Chinese label.
 */
package com.calnelor.phoenix.rednotification.enums;

/**
 * business bill type (AR: seller, AP: buyer)
 *
 */
public enum BusinessBillType implements ValueEnum<String> {

    AR("AR",1,"销方"),
    AP("AP",2,"购方");

    private final String value;

    private final Integer code;

    private final String description;

    @Override
    public String getValue() {
        return value;
    }

    /**
     * The numeric code is 1 for AR and 2 for AP, kept apart from the string value that getValue
     * returns.
     */
    public Integer getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    BusinessBillType(String value,Integer code, String description) {
        this.value = value;
        this.code = code;
        this.description = description;
    }
}
