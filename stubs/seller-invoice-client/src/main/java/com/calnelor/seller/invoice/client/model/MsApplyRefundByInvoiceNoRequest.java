// Stand-in for the seller invoice service's client (not served): model MsApplyRefundByInvoiceNoRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsApplyRefundByInvoiceNoRequest {
    private String reason;
    private String userName;

    private List<Object> list;
}
