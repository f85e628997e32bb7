// Stand-in for the maker's receipt-server client library (not served): price method of a bill, written from its callers.
package com.calnelor.receipt.enums;

public enum BillPriceMethodEnum {
    WITHOUT_TAX(0),
    WITH_TAX(1);

    private final Integer value;

    BillPriceMethodEnum(Integer value) {
        this.value = value;
    }

    public Integer value() {
        return value;
    }

    /**
     * Returns null for a null or unknown value.
     */
    public static BillPriceMethodEnum fromValue(Integer value) {
        for (BillPriceMethodEnum method : values()) {
            if (method.value.equals(value)) {
                return method;
            }
        }
        return null;
    }
}
