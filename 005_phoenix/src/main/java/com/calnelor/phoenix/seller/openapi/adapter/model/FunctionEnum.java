package com.calnelor.phoenix.seller.openapi.adapter.model;

/**
 * The bill functions a pre-check serves; SPLIT is splitting bills into pre-invoices.
 */
public enum FunctionEnum {

    SPLIT(1, "拆票");

    private final int value;

    private final String description;

    FunctionEnum(int value, String description) {
        this.value = value;
        this.description = description;
    }

    public int getValue() {
        return value;
    }

    public String getDescription() {
        return description;
    }
}
