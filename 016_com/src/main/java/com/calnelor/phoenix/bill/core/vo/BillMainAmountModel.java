/*
 * Carries the amount figures of a bill's main part. These are a price method, amounts with and
 * without tax, the tax amount, and discount and prepay amounts. The discount and prepay amounts
 * are each split into Inner and Outter kinds, with a with-tax and a without-tax value. Three
 * discount totals close the set. The class only stores values: nothing here computes the totals
 * from their parts or keeps any of them consistent, so whoever fills it must set each one. Every
 * field starts as null, and the setters accept any value, null included.
 */
package com.calnelor.phoenix.bill.core.vo;

import java.math.BigDecimal;

public class BillMainAmountModel {

    /**
     * The first twelve fields have no access modifier, so other classes in this package can read
     * and write them directly, bypassing the accessors; only the three totals are private.
     */
    String priceMethod;


    /**
     * Without-tax, with-tax and tax amounts are separate fields, and nothing checks that with-tax
     * minus without-tax equals maintaxAmount; each is kept exactly as set.
     */
    BigDecimal mainAmountWithoutTax;

    BigDecimal mainAmountWithTax;

    BigDecimal maintaxAmount;

    /**
     * Discount amounts take four fields: Inner and Outter, each with a with-tax and a without-tax
     * value.
     */
    BigDecimal mainInnerDiscountTaxAmountWithTax;

    BigDecimal mainInnerDiscountTaxAmountWithOutTax;

    BigDecimal mainOutterDiscountTaxAmountWithTax;

    BigDecimal mainOutterDiscountTaxAmountWithOutTax;


    /**
     * Prepay amounts follow the same four-field layout as the discount fields above.
     */
    BigDecimal mainInnerPrepayTaxAmountWithTax;

    BigDecimal mainInnerPrepayTaxAmountWithOutTax;

    BigDecimal mainOutterPrepayTaxAmountWithTax;

    BigDecimal mainOutterPrepayTaxAmountWithOutTax;


    /**
     * These totals are independent fields, not sums derived from the Inner and Outter discount
     * fields, and the class never recalculates them when those fields change.
     */
    private BigDecimal mainDiscountWithTaxTotal;

    private BigDecimal mainDiscountWithoutTaxTotal;

    private BigDecimal mainDiscountTaxAmountTotal;


    public String getPriceMethod() {
        return priceMethod;
    }

    public void setPriceMethod(String priceMethod) {
        this.priceMethod = priceMethod;
    }

    public BigDecimal getMainAmountWithoutTax() {
        return mainAmountWithoutTax;
    }

    /**
     * Setters keep the passed BigDecimal reference; because BigDecimal is immutable, the caller
     * cannot change the stored amount through it later.
     */
    public void setMainAmountWithoutTax(BigDecimal mainAmountWithoutTax) {
        this.mainAmountWithoutTax = mainAmountWithoutTax;
    }

    public BigDecimal getMainAmountWithTax() {
        return mainAmountWithTax;
    }

    public void setMainAmountWithTax(BigDecimal mainAmountWithTax) {
        this.mainAmountWithTax = mainAmountWithTax;
    }

    public BigDecimal getMaintaxAmount() {
        return maintaxAmount;
    }

    public void setMaintaxAmount(BigDecimal maintaxAmount) {
        this.maintaxAmount = maintaxAmount;
    }

    public BigDecimal getMainInnerDiscountTaxAmountWithTax() {
        return mainInnerDiscountTaxAmountWithTax;
    }

    public void setMainInnerDiscountTaxAmountWithTax(BigDecimal mainInnerDiscountTaxAmountWithTax) {
        this.mainInnerDiscountTaxAmountWithTax = mainInnerDiscountTaxAmountWithTax;
    }

    public BigDecimal getMainInnerDiscountTaxAmountWithOutTax() {
        return mainInnerDiscountTaxAmountWithOutTax;
    }

    public void setMainInnerDiscountTaxAmountWithOutTax(BigDecimal mainInnerDiscountTaxAmountWithOutTax) {
        this.mainInnerDiscountTaxAmountWithOutTax = mainInnerDiscountTaxAmountWithOutTax;
    }

    public BigDecimal getMainOutterDiscountTaxAmountWithTax() {
        return mainOutterDiscountTaxAmountWithTax;
    }

    public void setMainOutterDiscountTaxAmountWithTax(BigDecimal mainOutterDiscountTaxAmountWithTax) {
        this.mainOutterDiscountTaxAmountWithTax = mainOutterDiscountTaxAmountWithTax;
    }

    public BigDecimal getMainOutterDiscountTaxAmountWithOutTax() {
        return mainOutterDiscountTaxAmountWithOutTax;
    }

    public void setMainOutterDiscountTaxAmountWithOutTax(BigDecimal mainOutterDiscountTaxAmountWithOutTax) {
        this.mainOutterDiscountTaxAmountWithOutTax = mainOutterDiscountTaxAmountWithOutTax;
    }

    public BigDecimal getMainInnerPrepayTaxAmountWithTax() {
        return mainInnerPrepayTaxAmountWithTax;
    }

    public void setMainInnerPrepayTaxAmountWithTax(BigDecimal mainInnerPrepayTaxAmountWithTax) {
        this.mainInnerPrepayTaxAmountWithTax = mainInnerPrepayTaxAmountWithTax;
    }

    public BigDecimal getMainInnerPrepayTaxAmountWithOutTax() {
        return mainInnerPrepayTaxAmountWithOutTax;
    }

    public void setMainInnerPrepayTaxAmountWithOutTax(BigDecimal mainInnerPrepayTaxAmountWithOutTax) {
        this.mainInnerPrepayTaxAmountWithOutTax = mainInnerPrepayTaxAmountWithOutTax;
    }

    public BigDecimal getMainOutterPrepayTaxAmountWithTax() {
        return mainOutterPrepayTaxAmountWithTax;
    }

    public void setMainOutterPrepayTaxAmountWithTax(BigDecimal mainOutterPrepayTaxAmountWithTax) {
        this.mainOutterPrepayTaxAmountWithTax = mainOutterPrepayTaxAmountWithTax;
    }

    public BigDecimal getMainOutterPrepayTaxAmountWithOutTax() {
        return mainOutterPrepayTaxAmountWithOutTax;
    }

    public void setMainOutterPrepayTaxAmountWithOutTax(BigDecimal mainOutterPrepayTaxAmountWithOutTax) {
        this.mainOutterPrepayTaxAmountWithOutTax = mainOutterPrepayTaxAmountWithOutTax;
    }

    public BigDecimal getMainDiscountWithTaxTotal() {
        return mainDiscountWithTaxTotal;
    }

    public void setMainDiscountWithTaxTotal(BigDecimal mainDiscountWithTaxTotal) {
        this.mainDiscountWithTaxTotal = mainDiscountWithTaxTotal;
    }

    public BigDecimal getMainDiscountWithoutTaxTotal() {
        return mainDiscountWithoutTaxTotal;
    }

    public void setMainDiscountWithoutTaxTotal(BigDecimal mainDiscountWithoutTaxTotal) {
        this.mainDiscountWithoutTaxTotal = mainDiscountWithoutTaxTotal;
    }

    public BigDecimal getMainDiscountTaxAmountTotal() {
        return mainDiscountTaxAmountTotal;
    }

    public void setMainDiscountTaxAmountTotal(BigDecimal mainDiscountTaxAmountTotal) {
        this.mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal;
    }

    /**
     * Lists all fifteen fields in declaration order. Unset fields print as null, and BigDecimal
     * values use BigDecimal.toString, which can give scientific notation for some scales.
     */
    @Override
    public String toString() {
        return "BillMainAmountModel{" +
                "priceMethod='" + priceMethod + '\'' +
                ", mainAmountWithoutTax=" + mainAmountWithoutTax +
                ", mainAmountWithTax=" + mainAmountWithTax +
                ", maintaxAmount=" + maintaxAmount +
                ", mainInnerDiscountTaxAmountWithTax=" + mainInnerDiscountTaxAmountWithTax +
                ", mainInnerDiscountTaxAmountWithOutTax=" + mainInnerDiscountTaxAmountWithOutTax +
                ", mainOutterDiscountTaxAmountWithTax=" + mainOutterDiscountTaxAmountWithTax +
                ", mainOutterDiscountTaxAmountWithOutTax=" + mainOutterDiscountTaxAmountWithOutTax +
                ", mainInnerPrepayTaxAmountWithTax=" + mainInnerPrepayTaxAmountWithTax +
                ", mainInnerPrepayTaxAmountWithOutTax=" + mainInnerPrepayTaxAmountWithOutTax +
                ", mainOutterPrepayTaxAmountWithTax=" + mainOutterPrepayTaxAmountWithTax +
                ", mainOutterPrepayTaxAmountWithOutTax=" + mainOutterPrepayTaxAmountWithOutTax +
                ", mainDiscountWithTaxTotal=" + mainDiscountWithTaxTotal +
                ", mainDiscountWithoutTaxTotal=" + mainDiscountWithoutTaxTotal +
                ", mainDiscountTaxAmountTotal=" + mainDiscountTaxAmountTotal +
                '}';
    }
}
