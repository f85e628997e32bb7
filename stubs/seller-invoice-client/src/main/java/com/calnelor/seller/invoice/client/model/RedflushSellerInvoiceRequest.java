// Stand-in for the seller invoice service's client (not served): model RedflushSellerInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class RedflushSellerInvoiceRequest {

    private List<Long> invoiceIds;
    private Integer autoInvoiceFlag;
    private Long deviceId;
    private String deviceUn;
    private String makingReason;
    private String reason;
    private String redNotificationNo;
    private String redflushInvoiceType;
    private Long terminalId;
    private String terminalType;
    private String terminalUn;
    private Integer releaseType;
}
