// Stand-in for the seller invoice service's client (not served): model PreInvoiceOperatorInfo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class PreInvoiceOperatorInfo {

    private String cashierName;
    private String checkerName;
    private String invoicerName;
}
