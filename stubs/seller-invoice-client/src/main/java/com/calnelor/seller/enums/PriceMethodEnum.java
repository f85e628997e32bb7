// Stand-in for the seller invoice service's client (not served): pricing basis, written from its callers.
package com.calnelor.seller.enums;

/**
 * Whether prices and amounts are taken without ("0") or with ("1") tax.
 */
public enum PriceMethodEnum {
    EXCLUDING_TAX("0", "不含税"),
    INCLUDING_TAX("1", "含税");

    private final String value;
    private final String description;

    PriceMethodEnum(String value, String description) {
        this.value = value;
        this.description = description;
    }

    public String value() {
        return value;
    }

    public String description() {
        return description;
    }
}
