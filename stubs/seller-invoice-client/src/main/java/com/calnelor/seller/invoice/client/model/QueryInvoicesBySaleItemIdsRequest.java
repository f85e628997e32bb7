// Stand-in for the seller invoice service's client (not served): model QueryInvoicesBySaleItemIdsRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class QueryInvoicesBySaleItemIdsRequest {

    private Integer billUsingStatus;
    private List<Long> saleItemIds;
}
