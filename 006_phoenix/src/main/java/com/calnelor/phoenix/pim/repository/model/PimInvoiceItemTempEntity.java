/*
 * Temp-table item entity with only the owning invoice id beside the inherited id.
 */
package com.calnelor.phoenix.pim.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

/**
 * 发票池发票明细临时表（表 pim_invoice_item_temp），主键 id 在 BaseEntity。
 */
public class PimInvoiceItemTempEntity extends BaseEntity {

    /**
     * Column invoice_id, filtered by PimInvoiceItemTempExample.andInvoiceIdIn.
     */
    private Long invoiceId;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }
}
