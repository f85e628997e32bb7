// Stand-in for the seller invoice service's client (not served): invoice counts of a batch, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import java.util.Map;
import lombok.Data;

/**
 * Invoices of a batch counted per red-flush flag (key "batchNo-redFlag"), and the bills they were
 * issued for.
 */
@Data
public class InvoiceBatchNoInfo {

    private Map<String, Integer> invoiceBatchNoRedFlag2NumMap;
    private List<Long> salesbillIdList;
}
