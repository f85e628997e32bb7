// Stand-in for the seller invoice service's client (not served): model NextInvoiceInfoResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import com.calnelor.xplatframework.apimodel.AsyncModel;
import lombok.Data;

@Data
public class NextInvoiceInfoResponse {

    private String code;
    private String message;
    private InvoiceResponseData result;
}
