/*
 * Carries the input to the adapter's preCheckInvalidBizOrder call: seller tax number, purchaser
 * tax number and the business order numbers to check before abandoning them. It is a plain mutable
 * bean with no validation, so any field may be null.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

import io.swagger.annotations.ApiModel;

import java.util.List;

@ApiModel(value = "作废业务单预校验请求")
public class AbandonBillCheckRequest {

    private String sellerTaxNo; //销售方
    private String purchaserTaxNo; //购买方
    private List<String> salesbillNos; //业务单号

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public List<String> getSalesbillNos() {
        return salesbillNos;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getSalesbillNos.
     */
    public void setSalesbillNos(List<String> salesbillNos) {
        this.salesbillNos = salesbillNos;
    }

    @Override
    public String toString() {
        return "AbandonBillCheckRequest{" +
                "sellerTaxNo='" + sellerTaxNo + '\'' +
                ", purchaserTaxNo='" + purchaserTaxNo + '\'' +
                ", salesbillNos=" + salesbillNos +
                '}';
    }
}
