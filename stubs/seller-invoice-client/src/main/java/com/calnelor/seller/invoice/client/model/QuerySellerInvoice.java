// Stand-in for the seller invoice service's client (not served): model QuerySellerInvoice, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class QuerySellerInvoice {

    private SellerInvoiceInfo invoice;
    private List<InvoiceItem> items;
    private SellerInvoiceVehicleInfo sellerInvoiceVehicleInfo;
}
