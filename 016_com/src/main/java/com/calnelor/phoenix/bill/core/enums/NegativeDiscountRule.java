/*
 * Tells where a negative line's discount is folded: code 1 puts it inside the price and code 2
 * outside it.
 */
package com.calnelor.phoenix.bill.core.enums;

import java.util.Objects;

public enum NegativeDiscountRule {

    IN_MONEY(1, "负数行折到价内"),
    OUT_MONEY(2, "负数行折到价外"),
    ;

    private Integer code;

    private String description;

    NegativeDiscountRule(Integer code, String description){
        this.code = code;
        this.description = description;
    }

    public Integer getCode() {
        return code;
    }

    public String desc() { return this.description; }

    /**
     * Reports whether an integer is one of the defined codes; null returns false up front, and
     * Objects.equals compares the boxed values by value, not by reference.
     */
    public static boolean validate(Integer value) {

        if(Objects.isNull(value)) return false;

        NegativeDiscountRule[] values = NegativeDiscountRule.values();
        for (NegativeDiscountRule discountRule : values) {
            if (Objects.equals(discountRule.code, value)) {
                return true;
            }
        }

        return false;
    }

}
