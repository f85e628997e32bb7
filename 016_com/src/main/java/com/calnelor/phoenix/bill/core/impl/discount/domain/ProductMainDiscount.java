/*
 * Carries eight money amounts as BigDecimal: discount and prepayment totals, each split into an
 * internal and an external part and each held both with and without tax. The class only stores and
 * returns values and neither computes nor checks them. Nothing keeps a with-tax amount consistent
 * with its without-tax partner, and every field stays null until its setter runs.
 */
package com.calnelor.phoenix.bill.core.impl.discount.domain;

import java.math.BigDecimal;

public class ProductMainDiscount {
    /**
     * 内部折扣
     */
    private BigDecimal innerDiscountWithTax;
    /**
     * Without-tax partner of the internal discount, set on its own and not derived from the
     * with-tax value.
     */
    private BigDecimal innerDiscountWithoutTax;

    /**
     * 外部折扣
     */
    private BigDecimal outterDiscountWithTax;
    /**
     * Without-tax partner of the external discount; like every amount here it may be null, and
     * passing null to BigDecimal.add throws NullPointerException, so summing code must check
     * first.
     */
    private BigDecimal outterDiscountWithoutTax;

    /**
     * 内部预付请款
     */
    private BigDecimal innerPrepayAmountWithTax;
    /**
     * Without-tax partner of the internal prepayment, set independently of the with-tax amount.
     */
    private BigDecimal innerPrepayAmountWithoutTax;
    /**
     * 外部预付请款
     */
    private BigDecimal outterPrepayAmountWithTax;
    /**
     * Without-tax partner of the external prepayment, with no link enforced to its with-tax value.
     */
    private BigDecimal outterPrepayAmountWithoutTax;

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    public void setInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        this.innerDiscountWithTax = innerDiscountWithTax;
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public void setInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        this.innerDiscountWithoutTax = innerDiscountWithoutTax;
    }

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public void setOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        this.outterDiscountWithTax = outterDiscountWithTax;
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public void setOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        this.outterDiscountWithoutTax = outterDiscountWithoutTax;
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public void setInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        this.innerPrepayAmountWithTax = innerPrepayAmountWithTax;
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public void setOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        this.outterPrepayAmountWithTax = outterPrepayAmountWithTax;
    }

    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public void setInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        this.innerPrepayAmountWithoutTax = innerPrepayAmountWithoutTax;
    }

    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public void setOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        this.outterPrepayAmountWithoutTax = outterPrepayAmountWithoutTax;
    }

    @Override
    public String toString() {
        // Prints all eight fields in declaration order, showing "null" for unset ones.
        // BigDecimal.toString keeps scale, so an amount set as 10.00 prints as 10.00, not 10.
        return "ProductMainDiscount{" +
                "innerDiscountWithTax=" + innerDiscountWithTax +
                ", innerDiscountWithoutTax=" + innerDiscountWithoutTax +
                ", outterDiscountWithTax=" + outterDiscountWithTax +
                ", outterDiscountWithoutTax=" + outterDiscountWithoutTax +
                ", innerPrepayAmountWithTax=" + innerPrepayAmountWithTax +
                ", innerPrepayAmountWithoutTax=" + innerPrepayAmountWithoutTax +
                ", outterPrepayAmountWithTax=" + outterPrepayAmountWithTax +
                ", outterPrepayAmountWithoutTax=" + outterPrepayAmountWithoutTax +
                '}';
    }
}
