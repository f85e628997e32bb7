package com.calnelor.phoenix.seller.openapi.enmus;

/**
 * The operators an open API update condition may use: one value (EQ) or a list of values (IN).
 */
public enum ConsitionOPEnum {

    EQ("eq"),

    IN("in");

    private final String value;

    ConsitionOPEnum(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
