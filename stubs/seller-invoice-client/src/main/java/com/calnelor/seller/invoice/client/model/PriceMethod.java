// Stand-in for the seller invoice service's client (not served): pricing basis of a split, written from its callers.
package com.calnelor.seller.invoice.client.model;

/**
 * Whether a split works on amounts without (0) or with (1) tax.
 */
public enum PriceMethod {
    WITHOUT_TAX(0),
    WITH_TAX(1);

    private final int value;

    PriceMethod(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * The constant with the given code; an unknown code is an error.
     */
    public static PriceMethod value(Integer value) {
        for (PriceMethod priceMethod : values()) {
            if (value != null && priceMethod.value == value) {
                return priceMethod;
            }
        }
        throw new IllegalArgumentException(String.format("value = %s is illegal for PriceMethod", value));
    }
}
