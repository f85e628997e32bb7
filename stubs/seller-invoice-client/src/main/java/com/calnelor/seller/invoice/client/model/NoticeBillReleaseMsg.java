// Stand-in for the seller invoice service's client (not served): model NoticeBillReleaseMsg, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class NoticeBillReleaseMsg {

    private Long batchNo;
    private List<DetailInfo> detailInfoList;
    private String invoiceCode;
    private Long invoiceId;
    private String invoiceNo;
    private Integer invoiceOrigin;
    private InvoiceOperation operationType;
    private PreInvoiceReleaseType preInvoiceReleaseType;
    private String redLetterNumber;
    private Integer writeBackMethod;
    private String originInvoiceNo;
    private String originInvoiceCode;
    private Boolean invalidBizOrder;
    private String virtualFlag;
}
