// Stand-in for the seller invoice service's client (not served): what identifies an invoice, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * An invoice is identified by its code and number, or by its all-electric invoice number.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class InvoiceUnqiueInfo {

    private String invoiceCode;
    private String invoiceNo;
    private String allElectricInvoiceNo;
}
