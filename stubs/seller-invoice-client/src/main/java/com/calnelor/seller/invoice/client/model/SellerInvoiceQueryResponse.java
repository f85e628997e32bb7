// Stand-in for the seller invoice service's client (not served): model SellerInvoiceQueryResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class SellerInvoiceQueryResponse {

    private Integer code;
    private String message;
    private InvoicePageQueryResult result;
}
