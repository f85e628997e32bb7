/*
 * Plain holder for tax code search criteria: a tax convert code, a group ID and a company tax
 * number, each read and written only through its getter and setter.
 */
package com.calnelor.phoenix.retail.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class RetailTaxCodeSerachModel {

    /**
     * 税编
     */
    @ApiModelProperty(value = "税转码")
    private String taxConvertCode;


    /**
     * 集团id
     */
    @ApiModelProperty(value = "集团ID")
    private Long groupId;


    /**
     * 公司税号
     */
    @ApiModelProperty(value = "公司税号")
    private String companyTaxNo;

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    /**
     * groupId is a Long wrapper, so it stays null until set.
     */
    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }

    @Override
    public String toString() {
        // String fields print inside single quotes and groupId without quotes, so an unset string
        // shows as 'null' while an unset groupId shows as null.
        return "RetailTaxCodeSerachModel{" +
                "taxConvertCode='" + taxConvertCode + '\'' +
                ", groupId=" + groupId +
                ", companyTaxNo='" + companyTaxNo + '\'' +
                '}';
    }
}
