// Stand-in for the seller invoice service's client (not served): model PreInvoiceUpdatesResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class PreInvoiceUpdatesResponse {

    private String code;
    private PreInvoiceUpdateResult result;
    private String message;
}
