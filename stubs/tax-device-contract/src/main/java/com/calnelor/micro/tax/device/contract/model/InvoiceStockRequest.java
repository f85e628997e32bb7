// Stand-in for the maker's tax device service contract (not served): invoice stock query request, written from its callers.
package com.calnelor.micro.tax.device.contract.model;

import lombok.Data;

@Data
public class InvoiceStockRequest {

    private RequestHead head;

    private String invoiceType;

    private String requestSerialNo;

    private String taxNo;
}
