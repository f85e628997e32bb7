// Stand-in for the seller config service's client (not served): model MsQueryInvoiceTitleRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import lombok.Data;

@Data
public class MsQueryInvoiceTitleRequest {

    private Integer pageSize;
    private Long sellerGroupId;
    private String sellerTaxNo;
    private Integer status;
}
