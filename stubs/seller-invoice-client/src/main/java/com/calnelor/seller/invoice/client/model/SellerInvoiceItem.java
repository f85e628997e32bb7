// Stand-in for the seller invoice service's client (not served): model SellerInvoiceItem, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.math.BigDecimal;
import lombok.Data;

@Data
public class SellerInvoiceItem {
    private BigDecimal taxRate;
    private String zeroTax;
    private Long invoiceId;
}
