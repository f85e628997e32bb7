// Stand-in for the seller invoice service's client (not served): model PreInvoiceInfoPolling, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class PreInvoiceInfoPolling {

    private PreInvoiceMainInfo preInvoiceInfo;
}
