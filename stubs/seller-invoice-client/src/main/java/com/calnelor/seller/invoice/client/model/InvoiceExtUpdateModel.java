// Stand-in for the seller invoice service's client (not served): model InvoiceExtUpdateModel, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class InvoiceExtUpdateModel {

    // copied from the bill service's BillExtUpdateModel
    private String billNo;
    private Long id;
}
