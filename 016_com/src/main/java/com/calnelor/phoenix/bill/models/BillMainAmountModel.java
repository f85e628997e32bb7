/*
 * Holds the header-level amounts of a bill: a price method string, eleven amount fields split into
 * base, discount and prepay figures, and three private discount totals, each with a plain getter
 * and setter. The first twelve fields have no access modifier, so code in the same package can
 * read and write them directly and bypass the accessors. The last three fields are private.
 * Nothing here derives one amount from another: each value is whatever a caller last stored, and
 * unset fields stay null. toString renders all fifteen fields in declaration order.
 */
package com.calnelor.phoenix.bill.models;

import java.math.BigDecimal;

public class BillMainAmountModel {
    /**
     * A free-form String; no set of allowed values is checked here.
     */
    String priceMethod;
    BigDecimal mainAmountWithoutTax;
    BigDecimal mainAmountWithTax;
    /**
     * The lowercase "t" in maintaxAmount carries into getMaintaxAmount and setMaintaxAmount, so
     * these accessor names differ in case from the other main amounts.
     */
    BigDecimal maintaxAmount;
    /**
     * Inner and outer discount amounts, each held as a with-tax and a without-tax figure.
     */
    BigDecimal mainInnerDiscountTaxAmountWithTax;
    BigDecimal mainInnerDiscountTaxAmountWithOutTax;
    BigDecimal mainOutterDiscountTaxAmountWithTax;
    BigDecimal mainOutterDiscountTaxAmountWithOutTax;
    /**
     * Prepay amounts use the same inner/outer and with/without-tax layout as the discount fields
     * above.
     */
    BigDecimal mainInnerPrepayTaxAmountWithTax;
    BigDecimal mainInnerPrepayTaxAmountWithOutTax;
    BigDecimal mainOutterPrepayTaxAmountWithTax;
    BigDecimal mainOutterPrepayTaxAmountWithOutTax;
    /**
     * Discount totals with tax, without tax and for the tax part alone. They are stored separately
     * and are not summed from the inner and outer discount fields.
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

    /**
     * Like the other setters it stores the value as given, so setting the total does not update
     * any of the other amounts.
     */
    public void setMainDiscountTaxAmountTotal(BigDecimal mainDiscountTaxAmountTotal) {
        this.mainDiscountTaxAmountTotal = mainDiscountTaxAmountTotal;
    }

    /**
     * Overrides Object.toString by string concatenation. Null fields print as "null", priceMethod
     * is wrapped in single quotes, and amounts use BigDecimal.toString, which can print a value
     * with negative scale in the form 1E+3. For example, priceMethod "1" and mainAmountWithTax
     * 113.00 with everything else unset gives BillMainAmountModel{priceMethod='1',
     * mainAmountWithoutTax=null, mainAmountWithTax=113.00, ... mainDiscountTaxAmountTotal=null}. A
     * newly added field is left out of the output until it is appended here.
     */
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
