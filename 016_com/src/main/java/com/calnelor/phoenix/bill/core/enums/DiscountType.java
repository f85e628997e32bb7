/*
 * Enumerates eight discount kinds on a bill, crossing inside or outside the price, discount or
 * prepaid card, and tax-inclusive or exclusive. Callers can attach an amount to a kind. Because
 * enum constants are shared, the amount lives in a per-thread slot that starts at zero, is written
 * by setValue and is read by value().
 */
package com.calnelor.phoenix.bill.core.enums;

import java.math.BigDecimal;

/**
 * 单据优惠类型枚举
 */
public enum DiscountType {

    outter_discount_with_tax (BigDecimal.ZERO, "价外含税折扣", true),
    outter_discount_without_tax (BigDecimal.ZERO, "价外不含税折扣", false),
    inner_discount_with_tax (BigDecimal.ZERO, "价内含税折扣", true),
    inner_discount_without_tax (BigDecimal.ZERO, "价内不含税折扣", false),
    outter_prepay_amount_with_tax (BigDecimal.ZERO, "价外含税预付卡", true),
    outter_prepay_amount_without_tax (BigDecimal.ZERO, "价外不含税预付卡", false),
    inner_prepay_amount_with_tax (BigDecimal.ZERO, "价内含税预付卡", true),
    inner_prepay_amount_without_tax (BigDecimal.ZERO, "价内不含税预付卡", false);

    /**
     * Each thread reads the amount it set last, so bills on other threads do not overwrite it.
     */
    private final ThreadLocal<BigDecimal> value;

    private String description;

    /**
     * True exactly for the four constants whose names end in with_tax.
     */
    private boolean containTax;

    private DiscountType(BigDecimal value, String description, boolean containTax) {
        this.value = ThreadLocal.withInitial(() -> value);
        this.description = description;
        this.containTax = containTax;
    }

    public BigDecimal value() { return value.get(); }

    public String description() {
        return description;
    }

    public boolean containTax() {
        return containTax;
    }

    /**
     * Sets the amount for the calling thread only and returns the same constant, so
     * setValue(inner_discount_with_tax, x).value() yields x on that thread. The amount stays until
     * setValue is called again on that thread.
     */
    public static DiscountType setValue(DiscountType type, BigDecimal value) {
        type.value.set(value);

        return type;
    }
}
