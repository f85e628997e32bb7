/*
 * Adds an invoice kind to the stored sales-bill entity; all other fields come from
 * OrdSalesbillEntity.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.repository.model.OrdSalesbillEntity;

public class SalesbillToAntDTO extends OrdSalesbillEntity {
    String invoiceKind;

    public String getInvoiceKind() {
        return invoiceKind;
    }

    public void setInvoiceKind(String invoiceKind) {
        this.invoiceKind = invoiceKind;
    }
}
