/*
 * Maps the two pricing modes to the integer codes 0 and 1 and offers a lookup back from a code.
 */
package com.calnelor.phoenix.split.model;

public enum PriceMethod {
    WITHOUT_TAX(0),
    WITH_TAX(1);

    private int value;

    PriceMethod(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    /**
     * Scans the constants in order. For example, 1 yields WITH_TAX and 5 throws
     * IllegalArgumentException. A null argument throws NullPointerException when it is unboxed for
     * the comparison.
     */
    public static PriceMethod value(Integer value) {
        for (PriceMethod priceMethod : PriceMethod.values()) {
            if (priceMethod.value == value) {
                return priceMethod;
            }
        }
        throw new IllegalArgumentException(String.format("value = %s is illegal for PriceMethod", value));
    }
}
