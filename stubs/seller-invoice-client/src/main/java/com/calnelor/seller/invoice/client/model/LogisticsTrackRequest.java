// Stand-in for the seller invoice service's client (not served): model LogisticsTrackRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import lombok.Data;

@Data
public class LogisticsTrackRequest {

    private String invoiceCode;
    private String invoiceNo;
    private String invoiceType;
}
