// Stand-in for the seller invoice service's client (not served): model SellerInvoiceQueryByConditionRequest, written from its callers.
package com.calnelor.seller.invoice.client.model;

import java.util.List;
import lombok.Data;

@Data
public class SellerInvoiceQueryByConditionRequest {

    private List<List<RequestField>> groups;
    private Integer pageNo;
    private Integer pageSize;
    private Boolean completionFields;
    private List<Long> createTime;
    private Boolean queryWithAuth;
    private List<Sort> sortList;
    private Integer status;
    private Integer userRole;
}
