/*
 * Holds the three lookup keys for a tax-conversion-code search: the conversion code, a group id
 * and a company tax number. Each is nullable and unchecked, and toString prints all three.
 */
package com.calnelor.phoenix.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class TaxCodeSerachModel {
    @ApiModelProperty(value = "税转码")
    private String taxConvertCode;
    @ApiModelProperty(value = "集团ID")
    private Long groupId;
    @ApiModelProperty(value = "公司税号")
    private String companyTaxNo;

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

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
        // Strings are single-quoted and groupId is printed bare, e.g.
        // TaxCodeSerachModel{taxConvertCode='A1', groupId=5, companyTaxNo='null'} when the tax
        // number is unset.
        return "TaxCodeSerachModel{" +
                "taxConvertCode='" + taxConvertCode + '\'' +
                ", groupId=" + groupId +
                ", companyTaxNo='" + companyTaxNo + '\'' +
                '}';
    }
}
