// Stand-in for the seller invoice service's client (not served): open API model OpenInvoiceAbandonRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

@Data
public class OpenInvoiceAbandonRequest {

    private String detailReason;
    private String invoiceCode;
    private String invoiceNo;
    private String issuer;
    private String reason;
    private Integer releaseFlag;
    private String remark;
}
