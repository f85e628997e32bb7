/*
 * Holds one tax goods record as a mutable bean of twenty private fields. Each field is read and
 * written only through its plain getter and setter, with no validation, default or conversion.
 * Every field has a boxed or reference type, so any of them can be null, which is also its value
 * before its setter runs. The same names in snake case, such as goods_id for goodsId, are the
 * column names that TaxGoodsExample builds its conditions on.
 */
package com.calnelor.phoenix.taxcode.repository.model;

import java.math.BigDecimal;
import java.util.Date;

public class TaxGoodsEntity {
    /**
     * Null until set. Compare ids with equals rather than ==, because boxed Long values outside
     * the small cached range are separate objects even when they hold equal numbers.
     */
    private Long goodsId;

    private Long groupId;

    private Long tenantId;

    private String companyTaxNo;

    private String companyName;

    private String coopCompanyName;

    private String goodsCode;

    private String goodsName;

    private String goodsSpec;

    private String unit;

    /**
     * BigDecimal keeps the exact decimal value, and equals also compares scale. So 1.0 and 1.00
     * differ under equals but are equal under compareTo.
     */
    private BigDecimal unitPrice;

    /**
     * Stored and returned unchanged; this class checks no range or set of allowed codes, and the
     * same holds for status.
     */
    private Integer priceMethod;

    private String goodsType;

    private String goodsCodeTaxno;

    private Integer status;

    private Long deleteToken;

    private Long createUser;

    private Long updateUser;

    /**
     * Both the getter and the setter pass the Date object by reference. Mutating a Date obtained
     * from getCreateTime, or one passed to setCreateTime, therefore also changes this entity's
     * value, and the same applies to updateTime.
     */
    private Date createTime;

    private Date updateTime;

    public Long getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(Long goodsId) {
        this.goodsId = goodsId;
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

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCoopCompanyName() {
        return coopCompanyName;
    }

    public void setCoopCompanyName(String coopCompanyName) {
        this.coopCompanyName = coopCompanyName;
    }

    public String getGoodsCode() {
        return goodsCode;
    }

    public void setGoodsCode(String goodsCode) {
        this.goodsCode = goodsCode;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsSpec() {
        return goodsSpec;
    }

    public void setGoodsSpec(String goodsSpec) {
        this.goodsSpec = goodsSpec;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public BigDecimal getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(BigDecimal unitPrice) {
        this.unitPrice = unitPrice;
    }

    public Integer getPriceMethod() {
        return priceMethod;
    }

    public void setPriceMethod(Integer priceMethod) {
        this.priceMethod = priceMethod;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getGoodsCodeTaxno() {
        return goodsCodeTaxno;
    }

    public void setGoodsCodeTaxno(String goodsCodeTaxno) {
        this.goodsCodeTaxno = goodsCodeTaxno;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getDeleteToken() {
        return deleteToken;
    }

    public void setDeleteToken(Long deleteToken) {
        this.deleteToken = deleteToken;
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
