/*
 * Holds eight invoice-header amounts as BigDecimal, one for each mix of inner or outter, discount
 * or prepay amount, and with or without tax. Every field starts null. Each getter and setter reads
 * or writes a single field with no arithmetic, rounding or validation. Any relation between the
 * with-tax and without-tax values therefore has to be kept by whichever code fills them.
 */
package com.calnelor.phoenix.bill.services.impl.discount.domain;

import java.math.BigDecimal;

/**
 * 发票主信息中的折扣信息
 */
public class ProductMainDiscount {

    /**发票主表的折扣节点中，含税折扣总金额*/
    private BigDecimal innerDiscountWithTax;
    /**发票主表的折扣节点中，不含税折扣总金额*/
    private BigDecimal innerDiscountWithoutTax;
    /**
     * Outter counterpart of the inner discount total with tax above.
     */
    private BigDecimal outterDiscountWithTax;
    /**
     * Outter discount total without tax, paired with the field above.
     */
    private BigDecimal outterDiscountWithoutTax;
    /**
     * Inner prepay amount with tax. The four prepay fields follow the same inner or outter and
     * with or without tax split as the four discount fields.
     */
    private BigDecimal innerPrepayAmountWithTax;
    private BigDecimal innerPrepayAmountWithoutTax;
    private BigDecimal outterPrepayAmountWithTax;
    private BigDecimal outterPrepayAmountWithoutTax;

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    /**
     * Like every setter here, this accepts null, which puts the field back to its initial unset
     * state.
     */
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

    /**
     * The getters and setters for the prepay fields are not in field order, so match them by name
     * when editing.
     */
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
        // Unset fields print as "null". Set values use BigDecimal.toString, so scale is kept: a
        // value of 10.00 prints as "10.00", not "10".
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
