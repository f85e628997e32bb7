// Stand-in for the seller invoice service's client (not served): open API v2 pre-invoice model BusinessAttrs, written from its callers.
package com.calnelor.seller.invoice.client.model.open.v2.pre;

import lombok.Data;

@Data
public class BusinessAttrs {

    private String addressee;
    private String addresseeCity;
    private String addresseeCounty;
    private String addresseeDirection;
    private String addresseePhone;
    private String addresseeProvince;
    private String logisticsRemark;
    private String receiverEmail;
    private String receiverTel;
    private Integer usingStatus;
}
