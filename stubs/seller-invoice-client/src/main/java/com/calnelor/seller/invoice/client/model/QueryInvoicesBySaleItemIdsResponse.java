// Stand-in for the seller invoice service's client (not served): model QueryInvoicesBySaleItemIdsResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class QueryInvoicesBySaleItemIdsResponse {

    private Integer code;
    private String message;
    private QueryInvoicesBySaleItemIdsResult result;
}
