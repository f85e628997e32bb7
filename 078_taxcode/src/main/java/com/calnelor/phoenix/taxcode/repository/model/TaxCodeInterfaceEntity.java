/*
 * Holds one record's values as mutable properties with no logic of its own. Each private field has
 * a getter that returns it and a setter that assigns the argument unchanged, with no validation,
 * defaulting or conversion. The condition strings in TaxCodeInterfaceExample name snake_case
 * columns that mirror these fields (taxRate and tax_rate, for example), so the two classes work as
 * a pair: this one carries a row's values and the Example describes which rows to pick. Every
 * field is a reference type and starts null, so callers must be ready for null from any getter.
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until a
 * setter runs. Neither equals nor hashCode is overridden, so two instances holding the same values
 * are still unequal under equals.
 */
public class TaxCodeInterfaceEntity {
    private Long taxcodeInterfaceId;

    private Long goodsInterfaceId;

    private Long goodsTaxcodeId;

    private String goodsCodeTaxno;

    private String taxConvertCode;

    private String goodsTaxNo;

    private String taxcodeName;

    private String taxcodeShortName;

    /**
     * BigDecimal keeps the digits and scale exactly as set, and the setter neither rounds nor
     * rescales. So 0.13 and 0.130 are stored as different values: compareTo treats them as equal,
     * but BigDecimal.equals does not.
     */
    private BigDecimal taxRate;

    private String taxPre;

    private String taxPreCon;

    private String zeroTax;

    private String itemTypeCode;

    private String orgCode;

    private String orgName;

    private Long groupId;

    private Integer status;

    private String processRemark;

    private String ext1;

    private Long createUser;

    private Long updateUser;

    /**
     * Date is mutable, and the getter and setter pass the same instance through. Changing a Date
     * after setting it, or one obtained from getCreateTime, therefore changes this entity's value
     * too. The same holds for updateTime.
     */
    private Date createTime;

    private Date updateTime;

    /**
     * Every other field here has a set of condition methods in TaxCodeInterfaceExample, but there
     * is none for this one. Filters built from those methods therefore cannot select on origData.
     */
    private String origData;

    public Long getTaxcodeInterfaceId() {
        return taxcodeInterfaceId;
    }

    public void setTaxcodeInterfaceId(Long taxcodeInterfaceId) {
        this.taxcodeInterfaceId = taxcodeInterfaceId;
    }

    public Long getGoodsInterfaceId() {
        return goodsInterfaceId;
    }

    public void setGoodsInterfaceId(Long goodsInterfaceId) {
        this.goodsInterfaceId = goodsInterfaceId;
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

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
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

    public String getOrigData() {
        return origData;
    }

    public void setOrigData(String origData) {
        this.origData = origData;
    }
}
