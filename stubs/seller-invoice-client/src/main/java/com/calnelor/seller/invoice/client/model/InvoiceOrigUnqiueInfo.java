// Stand-in for the seller invoice service's client (not served): model InvoiceOrigUnqiueInfo, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class InvoiceOrigUnqiueInfo {
    private String originInvoiceCode;
    private String originInvoiceNo;
}
