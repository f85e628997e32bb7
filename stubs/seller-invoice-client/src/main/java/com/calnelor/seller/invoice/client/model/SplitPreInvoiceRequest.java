// Stand-in for the seller invoice service's client (not served): model SplitPreInvoiceRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

/**
 * Lombok data holder for a split request; no field is checked.
 */
@Data
public class SplitPreInvoiceRequest {

    private Long batchNo;
    private BillInfo billInfo;
    private Integer mergeType;
    private SplitRule splitRule;
    private Integer splitType;
    private String terminalCode;
    private String terminalName;
    private Boolean autoApplyRedLetter;
    private List<Long> autoMakesalesBillIds;
    private String invoiceRemark;
    private Boolean isUsingSplitService;
    private String makingReason;
    private String nextInvoiceCode;
    private String nextInvoiceNo;
    private String operatorUser;
    private Boolean saveDbFlag;
    private Long taskId;
}
