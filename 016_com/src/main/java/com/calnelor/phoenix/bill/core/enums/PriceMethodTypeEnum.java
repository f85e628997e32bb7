/*
 * Maps the bill's price method codes 0 and 1 to constants with Chinese descriptions. fromValue
 * turns a code back into its constant by scanning the two constants in declaration order.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.stream.Stream;

/**
 * 价格方式：0 不含税，1 含税（与单据的 priceMethod 取值一致）。
 */
public enum PriceMethodTypeEnum implements ValueEnum<Integer> {

    WITHOUT_PRICE(0, "不含税"),
    WITH_PRICE(1, "含税");

    private final Integer value;
    private final String desc;

    PriceMethodTypeEnum(Integer value, String desc) {
        this.value = value;
        this.desc = desc;
    }

    @Override
    public Integer getValue() {
        return value;
    }

    public String getDesc() {
        return desc;
    }

    /**
     * Null for a null or unknown value.
     */
    public static PriceMethodTypeEnum fromValue(Integer value) {
        // Calling equals on the constant's own value keeps a null argument from throwing, since no
        // constant's value is null.
        return Stream.of(values()).filter(t -> t.value.equals(value)).findFirst().orElse(null);
    }
}
