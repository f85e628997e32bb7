// Stand-in for the seller invoice service's client (not served): model QueryInvoicesByBatchNoRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class QueryInvoicesByBatchNoRequest {

    private List<Long> batchNoList;
    private Boolean queryItem;
}
