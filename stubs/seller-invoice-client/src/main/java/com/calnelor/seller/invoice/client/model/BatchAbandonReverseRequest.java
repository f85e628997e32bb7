// Stand-in for the seller invoice service's client (not served): model BatchAbandonReverseRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class BatchAbandonReverseRequest {

    private List<Long> abandonInvoiceIdList;
    private Boolean isNaturalSystemFlag;
    private Integer operationPageFrom;
    private String redTaxInvoiceSource;
    private Integer releaseType;
    private Integer reverseDeployType;
    private String reverseDeviceUn;
    private List<ReverseData> reverseInvoiceList;
    private String reverseIssuer;
    private String reverseReason;
    private String reverseTerminalType;
    private String reverseTerminalUn;
}
