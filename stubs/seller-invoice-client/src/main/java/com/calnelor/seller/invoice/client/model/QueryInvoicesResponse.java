// Stand-in for the seller invoice service's client (not served): model QueryInvoicesResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class QueryInvoicesResponse {

    private String code;
    private Result result;

    /**
     * The one page of invoices.
     */
    @Data
    public static class Result {
        private List<QuerySellerInvoice> invoices;
        private Long totalNum;
    }
}
