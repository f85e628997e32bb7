// Stand-in for the seller invoice service's client (not served): model SellerPreInvoiceWithItemsResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class SellerPreInvoiceWithItemsResponse {

    private Integer code;
    private PreInvoiceWithItems result;
}
