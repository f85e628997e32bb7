// Stand-in for the seller invoice service's client (not served): model QueryInvoicesByNoAndCodeToRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class QueryInvoicesByNoAndCodeToRequest {

    private List<InvoiceOrigUnqiueInfo> invoiceOrigUnqiueInfo;
    private List<InvoiceUnqiueInfo> invoiceUnqiueInfo;
}
