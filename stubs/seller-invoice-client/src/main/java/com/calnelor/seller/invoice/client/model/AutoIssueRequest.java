// Stand-in for the seller invoice service's client (not served): model AutoIssueRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class AutoIssueRequest {

    private Long batchNo;
    private String mode;
    private String nextInvoiceCode;
    private String nextInvoiceNo;
    private List<Long> preInvoiceIdList;
    private Long sellerGroupId;
    private String terminalCode;
    private String terminalName;
}
