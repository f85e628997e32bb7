/*
 * Groups the item-level amount totals of one sales bill, identified by its id, as eleven
 * BigDecimal fields behind plain getters and setters. Nothing here computes or checks the totals.
 * Each setter stores its argument as given, including null and negative values, and each getter
 * returns the stored reference. Fields start as null, so a caller reading an unset total gets null
 * rather than zero and must guard before doing arithmetic.
 */
package com.calnelor.phoenix.bill.models;

import java.math.BigDecimal;

public class BillItemAmountTotalModel{
    /**
     * Id of the bill these totals belong to; as a boxed Long it stays null until set.
     */
    private Long salesbillId;
    /**
     * Base totals: nothing here makes with-tax equal without-tax plus tax, so callers needing that
     * relation must set all three consistently.
     */
    private BigDecimal itemAmountWithoutTaxTotal;
    private BigDecimal itemAmountWithTaxTotal;
    private BigDecimal itemTaxAmountTotal;
    /**
     * Discount totals come in inner and outer kinds, each split into a with-tax and a without-tax
     * figure, and the four fields are independent values.
     */
    private BigDecimal itemInnerDiscountTaxAmountWithTaxTotal;
    private BigDecimal itemInnerDiscountTaxAmountWithOutTaxTotal;
    /**
     * The "Outter" and "WithOut" spellings are repeated exactly in the accessor names, so renaming
     * a field means renaming its getter and setter to match.
     */
    private BigDecimal itemOutterDiscountTaxAmountWithTaxTotal;
    private BigDecimal itemOutterDiscountTaxAmountWithOutTaxTotal;
    /**
     * Prepay totals follow the discount layout: inner and outer kinds, each with a with-tax and a
     * without-tax figure.
     */
    private BigDecimal itemInnerPrepayTaxAmountWithTaxTotal;
    private BigDecimal itemInnerPrepayTaxAmountWithOutTaxTotal;
    private BigDecimal itemOutterPrepayTaxAmountWithTaxTotal;
    private BigDecimal itemOutterPrepayTaxAmountWithOutTaxTotal;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public BigDecimal getItemAmountWithoutTaxTotal() {
        return itemAmountWithoutTaxTotal;
    }

    /**
     * BigDecimal is immutable, so storing the caller's reference directly cannot let the caller
     * change the stored total afterwards.
     */
    public void setItemAmountWithoutTaxTotal(BigDecimal itemAmountWithoutTaxTotal) {
        this.itemAmountWithoutTaxTotal = itemAmountWithoutTaxTotal;
    }

    public BigDecimal getItemAmountWithTaxTotal() {
        return itemAmountWithTaxTotal;
    }

    public void setItemAmountWithTaxTotal(BigDecimal itemAmountWithTaxTotal) {
        this.itemAmountWithTaxTotal = itemAmountWithTaxTotal;
    }

    public BigDecimal getItemTaxAmountTotal() {
        return itemTaxAmountTotal;
    }

    public void setItemTaxAmountTotal(BigDecimal itemTaxAmountTotal) {
        this.itemTaxAmountTotal = itemTaxAmountTotal;
    }

    public BigDecimal getItemInnerDiscountTaxAmountWithTaxTotal() {
        return itemInnerDiscountTaxAmountWithTaxTotal;
    }

    public void setItemInnerDiscountTaxAmountWithTaxTotal(BigDecimal itemInnerDiscountTaxAmountWithTaxTotal) {
        this.itemInnerDiscountTaxAmountWithTaxTotal = itemInnerDiscountTaxAmountWithTaxTotal;
    }

    public BigDecimal getItemInnerDiscountTaxAmountWithOutTaxTotal() {
        return itemInnerDiscountTaxAmountWithOutTaxTotal;
    }

    public void setItemInnerDiscountTaxAmountWithOutTaxTotal(BigDecimal itemInnerDiscountTaxAmountWithOutTaxTotal) {
        this.itemInnerDiscountTaxAmountWithOutTaxTotal = itemInnerDiscountTaxAmountWithOutTaxTotal;
    }

    public BigDecimal getItemOutterDiscountTaxAmountWithTaxTotal() {
        return itemOutterDiscountTaxAmountWithTaxTotal;
    }

    public void setItemOutterDiscountTaxAmountWithTaxTotal(BigDecimal itemOutterDiscountTaxAmountWithTaxTotal) {
        this.itemOutterDiscountTaxAmountWithTaxTotal = itemOutterDiscountTaxAmountWithTaxTotal;
    }

    public BigDecimal getItemOutterDiscountTaxAmountWithOutTaxTotal() {
        return itemOutterDiscountTaxAmountWithOutTaxTotal;
    }

    public void setItemOutterDiscountTaxAmountWithOutTaxTotal(BigDecimal itemOutterDiscountTaxAmountWithOutTaxTotal) {
        this.itemOutterDiscountTaxAmountWithOutTaxTotal = itemOutterDiscountTaxAmountWithOutTaxTotal;
    }

    public BigDecimal getItemInnerPrepayTaxAmountWithTaxTotal() {
        return itemInnerPrepayTaxAmountWithTaxTotal;
    }

    public void setItemInnerPrepayTaxAmountWithTaxTotal(BigDecimal itemInnerPrepayTaxAmountWithTaxTotal) {
        this.itemInnerPrepayTaxAmountWithTaxTotal = itemInnerPrepayTaxAmountWithTaxTotal;
    }

    public BigDecimal getItemInnerPrepayTaxAmountWithOutTaxTotal() {
        return itemInnerPrepayTaxAmountWithOutTaxTotal;
    }

    public void setItemInnerPrepayTaxAmountWithOutTaxTotal(BigDecimal itemInnerPrepayTaxAmountWithOutTaxTotal) {
        this.itemInnerPrepayTaxAmountWithOutTaxTotal = itemInnerPrepayTaxAmountWithOutTaxTotal;
    }

    public BigDecimal getItemOutterPrepayTaxAmountWithTaxTotal() {
        return itemOutterPrepayTaxAmountWithTaxTotal;
    }

    public void setItemOutterPrepayTaxAmountWithTaxTotal(BigDecimal itemOutterPrepayTaxAmountWithTaxTotal) {
        this.itemOutterPrepayTaxAmountWithTaxTotal = itemOutterPrepayTaxAmountWithTaxTotal;
    }

    public BigDecimal getItemOutterPrepayTaxAmountWithOutTaxTotal() {
        return itemOutterPrepayTaxAmountWithOutTaxTotal;
    }

    /**
     * Like every setter here it assigns without validation, so passing null returns the total to
     * its unset state.
     */
    public void setItemOutterPrepayTaxAmountWithOutTaxTotal(BigDecimal itemOutterPrepayTaxAmountWithOutTaxTotal) {
        this.itemOutterPrepayTaxAmountWithOutTaxTotal = itemOutterPrepayTaxAmountWithOutTaxTotal;
    }
}
