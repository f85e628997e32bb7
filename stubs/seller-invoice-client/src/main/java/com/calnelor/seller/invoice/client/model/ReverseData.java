// Stand-in for the seller invoice service's client (not served): model ReverseData, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class ReverseData {

    private Long id;
    private String redLetterNumber;
    private String reverseInvoiceType;
}
