// Stand-in for the seller invoice service's client (not served): open API model OpenInvoiceRedflushRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

@Data
public class OpenInvoiceRedflushRequest {

    private String invoiceCode;
    private String invoiceNo;
    private String redNotification;
    private String redReason;
    private String redflushinvoiceType;
    private Integer releaseFlag;
    private String remark;
    private String salesbillNo;
    private String terminalCode;
}
