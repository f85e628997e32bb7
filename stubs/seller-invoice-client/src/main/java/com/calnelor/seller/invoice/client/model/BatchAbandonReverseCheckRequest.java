// Stand-in for the seller invoice service's client (not served): model BatchAbandonReverseCheckRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class BatchAbandonReverseCheckRequest {

    private List<Long> batchNoList;
    private String sellerTaxNo;
    private String taxInvoiceSource;
}
