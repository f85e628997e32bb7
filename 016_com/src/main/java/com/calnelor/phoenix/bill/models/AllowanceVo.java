/*
 * Holds three BigDecimal amount totals and a count, each starting at zero so a fresh instance can
 * be read without null checks until a setter stores null.
 */
package com.calnelor.phoenix.bill.models;

import java.math.BigDecimal;

public class AllowanceVo {

    private BigDecimal amountWithoutTaxTotal = new BigDecimal(0); //金额
    private BigDecimal amountWithTaxTotal = new BigDecimal(0); //价税
    private BigDecimal taxAmountTotal = new BigDecimal(0); // 税额
    private BigDecimal allowanceNum = new BigDecimal(0); // 专票数量

    public AllowanceVo() {
    }

    /**
     * Sets only the count; the three amount totals stay at zero.
     */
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
        // Setters replace the stored value rather than adding to it, so any accumulation is left
        // to the caller.
        this.allowanceNum = allowanceNum;
    }
}
