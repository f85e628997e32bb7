// Stand-in for the seller invoice service's client (not served): model SellerInvoiceItemQueryResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class SellerInvoiceItemQueryResponse {

    private String code;
    private String message;
    private InvoiceItemPageQueryResult result;
}
