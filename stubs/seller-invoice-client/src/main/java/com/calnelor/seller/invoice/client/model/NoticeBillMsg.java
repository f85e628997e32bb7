// Stand-in for the seller invoice service's client (not served): model NoticeBillMsg, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class NoticeBillMsg {

    private Long batchNo;
    private Integer cooperationFlag;
    private List<DetailInfo> detailInfoList;
    private String invoiceCode;
    private Long invoiceId;
    private String invoiceNo;
    private Integer invoiceOrigin;
    private String redLetterNumber;
}
