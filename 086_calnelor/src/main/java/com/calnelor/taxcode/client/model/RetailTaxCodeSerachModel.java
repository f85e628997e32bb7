/*
 * Holds three search criteria, a tax convert code, a group ID and a company tax number, as a
 * mutable bean whose Swagger annotations describe each field for API documentation; every getter
 * and setter reads or writes one field with no validation, and toString prints all three for
 * logging.
 */
package com.calnelor.taxcode.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

@ApiModel
public class RetailTaxCodeSerachModel {

    @ApiModelProperty(value = "税转码")
    private String taxConvertCode;
    @ApiModelProperty(value = "集团ID")
    private Long groupId;

    @ApiModelProperty(value = "公司税号")
    private String companyTaxNo;

    /**
     * @return taxConvertCode 税转码
     */
    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    /**
     * @param taxConvertCode 税转码
     */
    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    /**
     * @return groupId 集团ID
     */
    public Long getGroupId() {
        return groupId;
    }

    /**
     * @param groupId 集团ID
     */
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    /**
     * @return companyTaxNo 公司税号
     */
    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    /**
     * @param companyTaxNo 公司税号
     */
    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and groupId is not, so unset fields print as
        // taxConvertCode='null' but groupId=null.
        return "RetailTaxCodeSerachModel{" +
                "taxConvertCode='" + taxConvertCode + '\'' +
                ", groupId=" + groupId +
                ", companyTaxNo='" + companyTaxNo + '\'' +
                '}';
    }
}
