/*
 * Holds one tax auth code row as plain fields with a getter and a setter each, and has no logic of
 * its own. Each field matches a column that TaxAuthCodeExample filters on, for example
 * goodsTaxcodeId to goods_taxcode_id and companyTaxNo to company_tax_no. Every field is a wrapper
 * type or a Date, so each one starts as null until it is set.
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.util.Date;

public class TaxAuthCodeEntity {
    /**
     * Filtered as relation_id, the column the Example's first group of conditions works on.
     */
    private Long relationId;

    private Long goodsTaxcodeId;

    private String goodsCodeTaxno;

    private String taxConvertCode;

    private String companyTaxNo;

    private String orgCode;

    private String orgName;

    /**
     * A Long, matched by group_id conditions; the other shown code carries the same name as a Long
     * on search documents.
     */
    private Long groupId;

    /**
     * An Integer, so null stays distinct from any numeric status a row may hold.
     */
    private Integer status;

    private Long createUser;

    private Long updateUser;

    /**
     * Date is mutable, and the getters return the stored instance itself, so a caller that changes
     * a returned Date also changes this entity.
     */
    private Date createTime;

    private Date updateTime;

    public Long getRelationId() {
        return relationId;
    }

    public void setRelationId(Long relationId) {
        this.relationId = relationId;
    }

    public Long getGoodsTaxcodeId() {
        return goodsTaxcodeId;
    }

    public void setGoodsTaxcodeId(Long goodsTaxcodeId) {
        this.goodsTaxcodeId = goodsTaxcodeId;
    }

    public String getGoodsCodeTaxno() {
        return goodsCodeTaxno;
    }

    public void setGoodsCodeTaxno(String goodsCodeTaxno) {
        this.goodsCodeTaxno = goodsCodeTaxno;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public void setTaxConvertCode(String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
