/*
 * Holds four BigDecimal totals for an allowance: amount without tax, amount with tax, tax amount
 * and the allowance count. Every field starts at zero rather than null, and the one-argument
 * constructor replaces only the count, leaving the three amounts at zero.
 */
package com.calnelor.phoenix.bill.manager.domian;

import java.math.BigDecimal;

public class AllowanceVo {
    /**
     * A zero built with new BigDecimal(0) has scale 0, so compare these values with compareTo
     * rather than equals, because equals treats 0 and 0.00 as different.
     */
    private BigDecimal amountWithoutTaxTotal = new BigDecimal(0);
    private BigDecimal amountWithTaxTotal = new BigDecimal(0);
    private BigDecimal taxAmountTotal = new BigDecimal(0);
    private BigDecimal allowanceNum = new BigDecimal(0);

    public AllowanceVo() {
    }

    public AllowanceVo(BigDecimal allowanceNum) {
        this.allowanceNum = allowanceNum;
    }

    public BigDecimal getAmountWithoutTaxTotal() {
        return amountWithoutTaxTotal;
    }

    public void setAmountWithoutTaxTotal(BigDecimal amountWithoutTaxTotal) {
        this.amountWithoutTaxTotal = amountWithoutTaxTotal;
    }

    public BigDecimal getAmountWithTaxTotal() {
        return amountWithTaxTotal;
    }

    public void setAmountWithTaxTotal(BigDecimal amountWithTaxTotal) {
        this.amountWithTaxTotal = amountWithTaxTotal;
    }

    public BigDecimal getTaxAmountTotal() {
        return taxAmountTotal;
    }

    public void setTaxAmountTotal(BigDecimal taxAmountTotal) {
        this.taxAmountTotal = taxAmountTotal;
    }

    public BigDecimal getAllowanceNum() {
        return allowanceNum;
    }

    public void setAllowanceNum(BigDecimal allowanceNum) {
        this.allowanceNum = allowanceNum;
    }
}
