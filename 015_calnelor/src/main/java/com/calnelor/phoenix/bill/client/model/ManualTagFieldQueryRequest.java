/*
 * Plain request bean for a manual-invoicing tag lookup that holds three strings: the manual tag
 * field ext1, a business unique number and the seller tax number. All three start null and have
 * only plain getters and setters. Because equals and hashCode are not overridden, two instances
 * compare by identity.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel(description = "手工开票标记查询对象")
public class ManualTagFieldQueryRequest {

    @ApiModelProperty(value = "手工标记字段")
    private String ext1;

    @ApiModelProperty(value = "业务唯一编号")
    private String uniqueIdentificationNo;

    @ApiModelProperty(value = "销方税号")
    private String sellerTaxNo;

    public String getUniqueIdentificationNo() {
        return uniqueIdentificationNo;
    }

    public void setUniqueIdentificationNo(String uniqueIdentificationNo) {
        this.uniqueIdentificationNo = uniqueIdentificationNo;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }
}
