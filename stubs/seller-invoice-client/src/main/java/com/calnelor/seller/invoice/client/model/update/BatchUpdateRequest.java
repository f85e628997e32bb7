// Stand-in for the seller invoice service's client (not served): update model BatchUpdateRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.update;

import java.util.List;
import java.util.Map;
import lombok.Data;

@Data
public class BatchUpdateRequest {

    private List<Long> invoiceIdList;
    private List<Long> preInvoiceIdList;
    private Map<String, String> fields;
}
