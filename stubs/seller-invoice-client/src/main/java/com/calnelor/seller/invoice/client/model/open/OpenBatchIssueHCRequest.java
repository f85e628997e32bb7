// Stand-in for the seller invoice service's client (not served): open API model OpenBatchIssueHCRequest, written from its callers.
package com.calnelor.seller.invoice.client.model.open;

import java.util.List;
import lombok.Data;

@Data
public class OpenBatchIssueHCRequest {
    private String reverseReason;

    private Integer releaseType;
    private String remark;
    private String terminalNo;

    /**
     * An invoice to red-flush and the red letter number that allows it.
     */
    @Data
    public static class ReverseInvoiceSummary {
        private String invoiceCode;
        private String invoiceNo;
        private String redLetterNumber;
    }
    private List<ReverseInvoiceSummary> invoices;
}
