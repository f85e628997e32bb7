/*
 * Marks whether prices are tax-exclusive (0) or tax-inclusive (1), stored as an integer value.
 */
package com.calnelor.phoenix.sourcebill.common.constant.enums;

import lombok.AllArgsConstructor;
import lombok.Getter;

/**
 * 计价方式
 */
@Getter
@AllArgsConstructor
public enum PricingMethodEnum implements ValueEnum<Integer> {

    WITHOUT_TAX(0, "不含税"),
    WITH_TAX(1, "含税");

    private final Integer value;
    private final String message;

}
