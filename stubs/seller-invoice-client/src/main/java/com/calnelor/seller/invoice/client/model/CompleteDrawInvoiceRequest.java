// Stand-in for the seller invoice service's client (not served): model CompleteDrawInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.Map;
import lombok.Data;

@Data
public class CompleteDrawInvoiceRequest {

    private Map<String, String> fieldToValueMap;
}
