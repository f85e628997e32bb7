// Stand-in for the seller invoice service's client (not served): model NextInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class NextInvoiceRequest {

    private String invoiceType;
    private String terminalId;
}
