/*
 * Holds one item row: a reference to a parent pre-invoice, a cargo name and a tax-inclusive
 * amount, plus whatever BaseEntity supplies. Each setter stores its argument unchanged and each
 * getter returns it.
 */
package com.calnelor.phoenix.collaborative.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

public class InvSellerPreInvoiceItemEntity extends BaseEntity {
    /**
     * Only the parent's id value is kept; nothing here loads or checks that parent.
     */
    private Long preInvoiceId;

    private String cargoName;

    private BigDecimal amountWithTax;

    public Long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(Long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
    }

    public String getCargoName() {
        return cargoName;
    }

    public void setCargoName(String cargoName) {
        this.cargoName = cargoName;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }
}
