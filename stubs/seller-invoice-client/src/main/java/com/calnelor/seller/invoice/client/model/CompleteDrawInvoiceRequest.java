// Stand-in for the seller invoice service's client (not served): model CompleteDrawInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class CompleteDrawInvoiceRequest {

    private List<Long> invoiceIds;
    private Long sellerGroupId;
    private Map<String, String> fieldToValueMap;
}
