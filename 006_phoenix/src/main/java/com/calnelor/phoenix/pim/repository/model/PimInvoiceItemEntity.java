/*
 * Invoice item entity with the owning invoice id and the item's quantity and unit price.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.math.BigDecimal;

/**
 * 发票池发票明细（表 pim_invoice_item），主键 id 在 BaseEntity。
 */
public class PimInvoiceItemEntity extends BaseEntity {

    /**
     * Column invoice_id, which PimInvoiceItemExample.andInvoiceIdIn filters on.
     */
    private Long invoiceId;

    /**
     * BigDecimal keeps exact decimals; compare amounts with compareTo, as equals also weighs the
     * scale, so 1.0 and 1.00 differ.
     */
    private BigDecimal quantity;

    private BigDecimal unitPrice;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public BigDecimal getQuantity() {
        return quantity;
    }

    public void setQuantity(BigDecimal quantity) {
        this.quantity = quantity;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }
}
