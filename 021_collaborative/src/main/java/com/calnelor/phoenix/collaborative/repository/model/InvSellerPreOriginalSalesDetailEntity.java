/*
 * Holds one row linking a pre-invoice and one of its items to an original sales bill and its item,
 * with three amounts: without tax, tax, and with tax. Each field is set and read through plain
 * accessors that store values unchanged, on top of whatever BaseEntity supplies.
 */
package com.calnelor.phoenix.collaborative.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

public class InvSellerPreOriginalSalesDetailEntity extends BaseEntity {
    private Long preInvoiceId;

    /**
     * Stored independently of preInvoiceId; nothing here checks that the item belongs to that
     * pre-invoice.
     */
    private Long preInvoiceItemId;

    private Long originalSalesbillId;

    private Long originalSalesbillItemId;

    /**
     * The three amounts are separate fields, and setting one does not touch the others. For
     * example, 100.00 without tax and 13.00 tax give 113.00 with tax only if a caller sets that
     * value.
     */
    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    public Long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(Long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
    }

    public Long getPreInvoiceItemId() {
        return preInvoiceItemId;
    }

    public void setPreInvoiceItemId(Long preInvoiceItemId) {
        this.preInvoiceItemId = preInvoiceItemId;
    }

    public Long getOriginalSalesbillId() {
        return originalSalesbillId;
    }

    public void setOriginalSalesbillId(Long originalSalesbillId) {
        this.originalSalesbillId = originalSalesbillId;
    }

    public Long getOriginalSalesbillItemId() {
        return originalSalesbillItemId;
    }

    public void setOriginalSalesbillItemId(Long originalSalesbillItemId) {
        this.originalSalesbillItemId = originalSalesbillItemId;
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
