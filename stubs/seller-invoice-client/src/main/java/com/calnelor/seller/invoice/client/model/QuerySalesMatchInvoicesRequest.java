// Stand-in for the seller invoice service's client (not served): model QuerySalesMatchInvoicesRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.Date;
import java.util.List;
import lombok.Data;

@Data
public class QuerySalesMatchInvoicesRequest {

    private String invoiceCode;
    private List<Long> invoiceIds;
    private String invoiceNo;
    private Integer pageNo;
    private Integer pageSize;
    private Date recogResponseTimeStart;
    private Date recogResponseTimeEnd;
}
