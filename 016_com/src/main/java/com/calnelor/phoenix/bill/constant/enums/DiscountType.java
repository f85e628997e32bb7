/*
 * Lists discount and prepaid-card kinds, inside or outside the price, with or without tax, each
 * holding an amount kept per thread. setValue stores the amount and value() reads it back, so both
 * calls must run on the same thread.
 */
package com.calnelor.phoenix.bill.constant.enums;

import java.math.BigDecimal;

public enum DiscountType {
    /**
     * 折扣
     */
    outter_discount_with_tax(BigDecimal.ZERO,"价外含税折扣",true),
    outter_discount_without_tax(BigDecimal.ZERO,"价外不含税折扣",false),
    inner_discount_with_tax(BigDecimal.ZERO,"价内含税折扣",true),
    inner_discount_without_tax(BigDecimal.ZERO,"价内不含税折扣",false),
    /**
     * 预付卡
     */
    outter_prepay_amount_with_tax(BigDecimal.ZERO,"价外含税预付卡",true),
    outter_prepay_amount_without_tax(BigDecimal.ZERO,"价外不含税预付卡",false),
    inner_prepay_amount_with_tax(BigDecimal.ZERO,"价内含税预付卡",true),
    inner_prepay_amount_without_tax(BigDecimal.ZERO,"价内不含税预付卡",false)
    ;
    /**
     * Every constant passes BigDecimal.ZERO, and containTax is true only for the with_tax
     * variants.
     */
    DiscountType(BigDecimal value,String description,boolean containTax){
        this.value = ThreadLocal.withInitial(() -> value);
        this.description=description;
        this.containTax = containTax;
    }
    /**
     * Starts at BigDecimal.ZERO for every constant. Each thread reads the amount it set last, so
     * bills on other threads do not overwrite it.
     */
    public BigDecimal value(){
        return value.get();
    }
    private final ThreadLocal<BigDecimal> value;

    private String description;

    private boolean containTax;

    public String description(){
        return description;
    }

    public boolean containTax(){
        return containTax;
    }

    /**
     * Sets only the calling thread's amount and returns the same constant, so
     * setValue(inner_discount_with_tax, 5) followed by value() on that thread gives 5.
     */
    public static DiscountType setValue(DiscountType type, BigDecimal value) {
        type.value.set(value);
        return type;
    }
}
