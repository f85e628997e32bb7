// Stand-in for the seller invoice service's client (not served): open API model OpenIssueHCRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import lombok.Data;

@Data
public class OpenIssueHCRequest {

    private String blueRemark;
    private String invoiceCode;
    private String invoiceNo;
    private String invoiceType;
    private String makingReason;
    private String reason;
    private String redNotificationNo;
    private String releaseType;
    private String systemOrig;
    private String terminalCode;
}
