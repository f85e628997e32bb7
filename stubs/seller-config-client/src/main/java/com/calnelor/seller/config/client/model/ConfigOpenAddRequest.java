// Stand-in for the seller config service's client (not served): model ConfigOpenAddRequest, written from its callers.
package com.calnelor.seller.config.client.model;

import java.util.List;

import lombok.Data;

@Data
public class ConfigOpenAddRequest {
    private List<MsConfigBizBillAttribute> attributeList;

    private String businessBillType;
    private String configName;
    private Integer configType;
    private InvoiceSendMailRule invoiceSendMailRule;
    private String invoiceType;
    private String purchaserName;
    private String purchaserTaxNo;
    private String salesbillType;
    private String sellerName;
    private String sellerTaxNo;
}
