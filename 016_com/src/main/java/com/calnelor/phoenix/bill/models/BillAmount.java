/*
 * Accumulates discount and prepayment amounts for a bill, split into outer and inner levels and
 * into with-tax, without-tax and tax figures. Each adder skips null, adds the value to its own
 * field, and also adds it to totalDiscount, so totalDiscount is the running sum of every amount
 * passed to any adder. There are no setters, so values change only through the adders, starting
 * from zero.
 */
package com.calnelor.phoenix.bill.models;

import java.math.BigDecimal;

public class BillAmount {

    /**
     * Every field starts at ZERO, so the adders can call add on the stored value without a null
     * check.
     */
    private BigDecimal outterDiscountWithTax = BigDecimal.ZERO;//外层折扣价税
    private BigDecimal outterDiscountWithoutTax = BigDecimal.ZERO;//外层折扣不含税金额
    private BigDecimal innerDiscountWithTax = BigDecimal.ZERO;//内层折扣价税
    private BigDecimal innerDiscountWithoutTax = BigDecimal.ZERO;//内层折扣不含税金额

    private BigDecimal outterPrepayAmountWithTax = BigDecimal.ZERO;//外层预付款金额价税
    private BigDecimal outterPrepayAmountWithoutTax = BigDecimal.ZERO;//外层预付款不含税金额
    private BigDecimal outterPrepayAmountTax = BigDecimal.ZERO; // 外层预付款税额
    private BigDecimal innerPrepayAmountWithTax = BigDecimal.ZERO;//内层预付款金额价税
    private BigDecimal innerPrepayAmountWithoutTax = BigDecimal.ZERO;//内层预付款不含税金额

    /**
     * Fed by every adder, including the prepayment and tax ones. For example,
     * addOutterDiscountWithTax(113) followed by addOutterDiscountWithoutTax(100) leaves
     * totalDiscount at 213.
     */
    private BigDecimal totalDiscount = BigDecimal.ZERO;//表体折扣金额总计

    public BigDecimal getOutterDiscountWithTax() {
        return outterDiscountWithTax;
    }

    public void addOutterDiscountWithTax(BigDecimal outterDiscountWithTax) {
        // Null is skipped entirely, leaving both this field and totalDiscount unchanged. Negative
        // values are added as given and lower both.
        if(outterDiscountWithTax != null) {
            // BigDecimal is immutable, so add returns a new value that must be reassigned;
            // dropping the assignment would leave the total unchanged.
            this.outterDiscountWithTax = this.outterDiscountWithTax.add(outterDiscountWithTax);
            this.totalDiscount = this.totalDiscount.add(outterDiscountWithTax);
        }
    }

    public BigDecimal getOutterDiscountWithoutTax() {
        return outterDiscountWithoutTax;
    }

    public void addOutterDiscountWithoutTax(BigDecimal outterDiscountWithoutTax) {
        if(outterDiscountWithoutTax != null) {
            this.outterDiscountWithoutTax = this.outterDiscountWithoutTax.add(outterDiscountWithoutTax);
            this.totalDiscount = this.totalDiscount.add(outterDiscountWithoutTax);
        }
    }

    public BigDecimal getInnerDiscountWithTax() {
        return innerDiscountWithTax;
    }

    /**
     * Updates totalDiscount before its own field, unlike the outer adders; the order does not
     * change the result, since both receive the same value.
     */
    public void addInnerDiscountWithTax(BigDecimal innerDiscountWithTax) {
        if(innerDiscountWithTax != null) {
            this.totalDiscount = this.totalDiscount.add(innerDiscountWithTax);
            this.innerDiscountWithTax =this.innerDiscountWithTax.add(innerDiscountWithTax);
        }
    }

    public BigDecimal getInnerDiscountWithoutTax() {
        return innerDiscountWithoutTax;
    }

    public void addInnerDiscountWithoutTax(BigDecimal innerDiscountWithoutTax) {
        if(innerDiscountWithoutTax != null) {
            this.totalDiscount = this.totalDiscount.add(innerDiscountWithoutTax);
            this.innerDiscountWithoutTax =this.innerDiscountWithoutTax.add(innerDiscountWithoutTax);
        }
    }

    public BigDecimal getOutterPrepayAmountWithTax() {
        return outterPrepayAmountWithTax;
    }

    public void addOutterPrepayAmountWithTax(BigDecimal outterPrepayAmountWithTax) {
        if(outterPrepayAmountWithTax != null) {
            this.outterPrepayAmountWithTax = this.outterPrepayAmountWithTax.add(outterPrepayAmountWithTax);
            this.totalDiscount = this.totalDiscount.add(outterPrepayAmountWithTax);
        }
    }

    public BigDecimal getOutterPrepayAmountWithoutTax() {
        return outterPrepayAmountWithoutTax;
    }

    public void addOutterPrepayAmountWithoutTax(BigDecimal outterPrepayAmountWithoutTax) {
        if(outterPrepayAmountWithoutTax != null)  {
            this.outterPrepayAmountWithoutTax = this.outterPrepayAmountWithoutTax.add(outterPrepayAmountWithoutTax);
            this.totalDiscount = this.totalDiscount.add(outterPrepayAmountWithoutTax);
        }
    }

    public BigDecimal getInnerPrepayAmountWithTax() {
        return innerPrepayAmountWithTax;
    }

    public void addInnerPrepayAmountWithTax(BigDecimal innerPrepayAmountWithTax) {
        if(innerPrepayAmountWithTax != null) {
            this.totalDiscount = this.totalDiscount.add(innerPrepayAmountWithTax);
            this.innerPrepayAmountWithTax =this.innerPrepayAmountWithTax.add(innerPrepayAmountWithTax);
        }
    }

    public BigDecimal getInnerPrepayAmountWithoutTax() {
        return innerPrepayAmountWithoutTax;
    }

    public void addInnerPrepayAmountWithoutTax(BigDecimal innerPrepayAmountWithoutTax) {
        if(innerPrepayAmountWithoutTax != null) {
            this.totalDiscount = this.totalDiscount.add(innerPrepayAmountWithoutTax);
            this.innerPrepayAmountWithoutTax = this.innerPrepayAmountWithoutTax.add(innerPrepayAmountWithoutTax);
        }
    }

    public BigDecimal getOutterPrepayAmountTax() {
        return outterPrepayAmountTax;
    }

    /**
     * Only the outer prepayment has a separate tax adder; the inner level has no tax figure.
     */
    public void addOutterPrepayAmountTax(BigDecimal outterPrepayAmountTax) {
        if(outterPrepayAmountTax != null) {
            this.totalDiscount = this.totalDiscount.add(outterPrepayAmountTax);
            this.outterPrepayAmountTax = this.outterPrepayAmountTax.add(outterPrepayAmountTax);
        }
    }

    /**
     * There is no reset; starting from zero again requires a new instance.
     */
    public BigDecimal getTotalDiscount() {
        return totalDiscount;
    }

}
