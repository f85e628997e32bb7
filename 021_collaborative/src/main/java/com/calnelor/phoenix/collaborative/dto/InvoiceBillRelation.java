/*
 * Plain holder that links one pre-invoice item to one sales bill item and records three amounts
 * for that link. Each setter stores what it is given, null included, and nothing here ties
 * amountWithTax to the sum of the other two amounts.
 */
package com.calnelor.phoenix.collaborative.dto;

import java.math.BigDecimal;

/**
 * 发票明细与销售单明细的关系: which sales bill item a pre-invoice item was made from, and for how much.
 */
public class InvoiceBillRelation {

    private Long preInvoiceItemId;

    /**
     * The sales bill item appears twice, as the Long id and as the text number in salesbillItemNo,
     * and nothing here keeps the two in step.
     */
    private Long salesbillItemId;

    private String salesbillItemNo;

    /**
     * BigDecimal keeps the amounts exact in decimal, so 0.10 plus 0.20 gives 0.30 rather than a
     * binary approximation; the scale is whatever the caller set.
     */
    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    public Long getPreInvoiceItemId() {
        return preInvoiceItemId;
    }

    public void setPreInvoiceItemId(Long preInvoiceItemId) {
        this.preInvoiceItemId = preInvoiceItemId;
    }

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
    }

    public String getSalesbillItemNo() {
        return salesbillItemNo;
    }

    public void setSalesbillItemNo(String salesbillItemNo) {
        this.salesbillItemNo = salesbillItemNo;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }
}
