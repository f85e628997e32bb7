/*
 * Carries one invoice together with its item lines, the sales bills it relates to and the
 * invoice-to-bill relation records as a single mutable payload that PurchaserCooperationInfo
 * extends. Every field starts null and no setter copies or checks its list, so callers share the
 * list objects they pass and must handle missing parts.
 */
package com.calnelor.phoenix.collaborative.dto;

import java.util.List;

public class CooperationInfo {

    private InvoiceInfo invoiceMain;

    private List<InvoiceItemInfo> invoiceDetails;

    private List<SalesBillInfo> salesBills;

    private List<InvoiceBillRelation> relationList;

    public List<InvoiceBillRelation> getRelationList() {
        return relationList;
    }

    public void setRelationList(List<InvoiceBillRelation> relationList) {
        this.relationList = relationList;
    }

    public InvoiceInfo getInvoiceMain() {
        return invoiceMain;
    }

    public void setInvoiceMain(InvoiceInfo invoiceMain) {
        this.invoiceMain = invoiceMain;
    }

    public List<InvoiceItemInfo> getInvoiceDetails() {
        return invoiceDetails;
    }

    public void setInvoiceDetails(List<InvoiceItemInfo> invoiceDetails) {
        this.invoiceDetails = invoiceDetails;
    }

    public List<SalesBillInfo> getSalesBills() {
        return salesBills;
    }

    public void setSalesBills(List<SalesBillInfo> salesBills) {
        this.salesBills = salesBills;
    }
}
