/*
 * Holds a callback payload about a sales bill: its id and number, a match status code, and three
 * amounts already recorded, without tax, with tax and the tax alone. Only plain getters and
 * setters are present, with no validation, so any field may be null.
 */
package com.calnelor.phoenix.bill.client.model;

import java.math.BigDecimal;

public class PurchaseBillCallbackDTO {

    private Long salesbillId;

    private String salesbillNo;

    private Integer matchStatus;

    /**
     * BigDecimal keeps the amounts exact. Nothing here checks that the amount with tax equals the
     * amount without tax plus the tax.
     */
    private BigDecimal alreadyAmountWithoutTax;

    private BigDecimal alreadyAmountWithTax;

    private BigDecimal alreadyTaxAmount;

    public Long getSalesbillId() {
        return salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public Integer getMatchStatus() {
        return matchStatus;
    }

    public BigDecimal getAlreadyAmountWithoutTax() {
        return alreadyAmountWithoutTax;
    }

    public BigDecimal getAlreadyAmountWithTax() {
        return alreadyAmountWithTax;
    }

    public BigDecimal getAlreadyTaxAmount() {
        return alreadyTaxAmount;
    }

    public void setSalesbillId(final Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public void setSalesbillNo(final String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public void setMatchStatus(final Integer matchStatus) {
        this.matchStatus = matchStatus;
    }

    public void setAlreadyAmountWithoutTax(final BigDecimal alreadyAmountWithoutTax) {
        this.alreadyAmountWithoutTax = alreadyAmountWithoutTax;
    }

    public void setAlreadyAmountWithTax(final BigDecimal alreadyAmountWithTax) {
        this.alreadyAmountWithTax = alreadyAmountWithTax;
    }

    public void setAlreadyTaxAmount(final BigDecimal alreadyTaxAmount) {
        this.alreadyTaxAmount = alreadyTaxAmount;
    }
}
