/*
 * Holds one sales bill header: its number and id, its amount with tax, and the amount with tax
 * already recorded. Amounts are plain BigDecimal references with no rounding or checks, so scale
 * and sign are whatever callers set. The accessor here is getAlreadyAmountWithTax, while
 * SalesBillItem uses getAlreayAmountWithTax.
 */
package com.calnelor.phoenix.collaborative.dto;

import java.math.BigDecimal;

/**
 * 销售单.
 *
 */
public class SalesBillMain {

    private String salesbillNo = null; //销售单编号

    private Long salesbillId;

    private BigDecimal amountWithTax;

    private BigDecimal alreadyAmountWithTax;

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAlreadyAmountWithTax() {
        return alreadyAmountWithTax;
    }

    public void setAlreadyAmountWithTax(BigDecimal alreadyAmountWithTax) {
        this.alreadyAmountWithTax = alreadyAmountWithTax;
    }
}
