/*
 * Holds the optional filters for a goods-detail lookup: name, code, type, group, company tax
 * number and cooperating company name. Each field is a separate nullable value set through its own
 * setter, with no validation or defaults, and toString renders all six on one line.
 */
package com.calnelor.phoenix.taxcode.client.model;

import io.swagger.annotations.ApiModel;

@ApiModel(description = "查询商品详情")
public class GoodsQueryModel {

    /**
     * Fields start null whether or not written out explicitly; an unset field reads back as null
     * and prints as null in toString.
     */
    private String goodsName = null;
    /**
     * A boxed Long, so an absent group stays null rather than defaulting to zero.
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
        // String fields are single-quoted and groupId is printed bare, so an unset name shows as
        // goodsName='null' while an unset group shows as groupId=null.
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
