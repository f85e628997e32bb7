/*
 * Holds one tax code record as plain mutable fields with paired getters and setters, with no
 * validation, defaults or derived values. Every field uses a wrapper or reference type, so any
 * field never set stays null, and callers that unbox the Integer or Long values must check for
 * null first. The field names line up with the column names used in TaxCodeExample: goodsTaxcodeId
 * matches goods_taxcode_id, and taxRate matches tax_rate.
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.math.BigDecimal;
import java.util.Date;

public class TaxCodeEntity {
    private Long goodsTaxcodeId;

    private String goodsCodeTaxno;

    private String taxConvertCode;

    private String goodsTaxNo;

    private String taxcodeName;

    private String taxcodeShortName;

    /**
     * Kept as BigDecimal, so equals also compares scale: 0.13 and 0.130 are not equal under equals
     * but are equal under compareTo.
     */
    private BigDecimal taxRate;

    private String taxPre;

    private String taxPreCon;

    private String zeroTax;

    private String itemTypeCode;

    private String taxCodeVersion;

    /**
     * Integer rather than int, so a record with no value reads back as null instead of 0.
     */
    private Integer recomLevel;

    private Integer status;

    private Long groupId;

    private Long tenantId;

    private Long createUser;

    private Long updateUser;

    /**
     * The getter returns this same Date instance, so a caller that changes it with setTime also
     * changes this entity's value.
     */
    private Date createTime;

    private Date updateTime;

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

    public String getGoodsTaxNo() {
        return goodsTaxNo;
    }

    public void setGoodsTaxNo(String goodsTaxNo) {
        this.goodsTaxNo = goodsTaxNo;
    }

    public String getTaxcodeName() {
        return taxcodeName;
    }

    public void setTaxcodeName(String taxcodeName) {
        this.taxcodeName = taxcodeName;
    }

    public String getTaxcodeShortName() {
        return taxcodeShortName;
    }

    public void setTaxcodeShortName(String taxcodeShortName) {
        this.taxcodeShortName = taxcodeShortName;
    }

    public BigDecimal getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(BigDecimal taxRate) {
        this.taxRate = taxRate;
    }

    public String getTaxPre() {
        return taxPre;
    }

    public void setTaxPre(String taxPre) {
        this.taxPre = taxPre;
    }

    public String getTaxPreCon() {
        return taxPreCon;
    }

    public void setTaxPreCon(String taxPreCon) {
        this.taxPreCon = taxPreCon;
    }

    public String getZeroTax() {
        return zeroTax;
    }

    public void setZeroTax(String zeroTax) {
        this.zeroTax = zeroTax;
    }

    public String getItemTypeCode() {
        return itemTypeCode;
    }

    public void setItemTypeCode(String itemTypeCode) {
        this.itemTypeCode = itemTypeCode;
    }

    public String getTaxCodeVersion() {
        return taxCodeVersion;
    }

    public void setTaxCodeVersion(String taxCodeVersion) {
        this.taxCodeVersion = taxCodeVersion;
    }

    public Integer getRecomLevel() {
        return recomLevel;
    }

    public void setRecomLevel(Integer recomLevel) {
        this.recomLevel = recomLevel;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getTenantId() {
        return tenantId;
    }

    public void setTenantId(Long tenantId) {
        this.tenantId = tenantId;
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

    /**
     * Stores the reference as passed. A Date that the caller changes later still shows up here.
     */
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
