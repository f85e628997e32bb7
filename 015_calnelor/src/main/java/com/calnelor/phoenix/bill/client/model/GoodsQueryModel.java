/*
 * Holds the filter values for looking up a goods record, using plain getters and setters. A
 * toString prints every field for logging. No field is checked or defaulted beyond starting as
 * null, so a caller tells an unset filter from a set one by testing for null.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "查询商品详情")
public class GoodsQueryModel {

    /**
     * The explicit null initializers match Java's default for reference fields, so all six filters
     * start null, including those without an initializer.
     */
    private String goodsName = null;
    /**
     * Boxed Long, so an absent group id stays null instead of becoming 0.
     */
    private Long groupId = null;
    private String goodsCode;
    private String companyTaxNo = null;
    private String goodsType;
    private String coopCompanyName;

    public String getCoopCompanyName() {
        return coopCompanyName;
    }

    public void setCoopCompanyName(String coopCompanyName) {
        this.coopCompanyName = coopCompanyName;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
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

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and groupId is not, so a null name prints as
        // goodsName='null' while a null group prints as groupId=null.
        return "GoodsQueryModel{" +
                "goodsName='" + goodsName + '\'' +
                ", groupId=" + groupId +
                ", goodsCode='" + goodsCode + '\'' +
                ", companyTaxNo='" + companyTaxNo + '\'' +
                ", goodsType='" + goodsType + '\'' +
                ", coopCompanyName='" + coopCompanyName + '\'' +
                '}';
    }
}
