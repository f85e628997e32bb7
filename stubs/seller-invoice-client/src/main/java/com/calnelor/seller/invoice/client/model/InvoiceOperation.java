// Stand-in for the seller invoice service's client (not served): operations done on an issued invoice, written from its callers.
package com.calnelor.seller.invoice.client.model;

/**
 * Operation done on an issued invoice, carried by the release notice sent to the bill service.
 */
public enum InvoiceOperation {
    INVALID_OPERATION("无效操作"),
    ABANDON_INVOICE("作废蓝票"),
    ABANDON_RED_INVOICE("作废红票"),
    HC_INVOICE("红冲发票"),
    ABANDON_HC_INVOICE("作废红冲票"),
    ABANDON_ABANDON_INVOICE("撤销作废蓝票"),
    ABANDON_ABANDON_HC_INVOICE("撤销作废红冲票"),
    ABANDON_REJECT_INVOICE("作废驳回");

    private final String description;

    InvoiceOperation(String description) {
        this.description = description;
    }

    public String description() {
        return description;
    }
}
