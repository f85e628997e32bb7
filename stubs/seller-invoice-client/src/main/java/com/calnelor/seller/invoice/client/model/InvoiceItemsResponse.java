// Stand-in for the seller invoice service's client (not served): model InvoiceItemsResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class InvoiceItemsResponse {

    private String code;
    private Result result;

    /**
     * The items of an invoice.
     */
    @Data
    public static class Result {
        private List<SellerInvoiceItem> sellerInvoiceItems;
    }
}
