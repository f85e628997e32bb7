/*
 * Holds four Long references (preInvoiceId, preInvoiceItemId, salesbillId, salesbillItemId) and
 * three BigDecimal amounts, on top of whatever BaseEntity provides. Each getter and setter reads
 * or writes only its own field, with no validation, conversion or derivation.
 */
package com.calnelor.phoenix.collaborative.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

public class InvSellerPreSalesDetailEntity extends BaseEntity {
    private Long preInvoiceId;

    private Long preInvoiceItemId;

    private Long salesbillId;

    private Long salesbillItemId;

    /**
     * The three amounts are independent fields. Setting amountWithoutTax or taxAmount does not
     * update amountWithTax, so callers must keep them consistent themselves.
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

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public Long getSalesbillItemId() {
        return salesbillItemId;
    }

    public void setSalesbillItemId(Long salesbillItemId) {
        this.salesbillItemId = salesbillItemId;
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
