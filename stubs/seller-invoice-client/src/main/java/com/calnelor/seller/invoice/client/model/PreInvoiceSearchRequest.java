// Stand-in for the seller invoice service's client (not served): model PreInvoiceSearchRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class PreInvoiceSearchRequest {

    private List<Long> batchNos;
    private Long sellerGroupId;
}
