// Stand-in for the seller invoice service's client (not served): model MsPollingSplitAndMakeOutResponse, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class MsPollingSplitAndMakeOutResponse {

    private Integer code;
    private String message;
    private Result result;

    /**
     * The progress of a split-and-issue batch.
     */
    @Data
    public static class Result {
        private Long batchNo;
        private Integer isDone;
        private List<Long> failBatchNoList;
        private List<PreInvoiceInfoPolling> preInvoiceList;
    }
}
