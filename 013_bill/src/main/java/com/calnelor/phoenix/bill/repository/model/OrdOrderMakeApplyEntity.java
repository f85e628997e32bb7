/*
 * Holds one order-generation application row as a mutable bean: the sales bill it points to,
 * seller and purchaser identity, invoice type, tax-inclusive amount, a numeric status, department,
 * reason, the receiver's email and phone, and audit times and users. Callers fill it through
 * setters. Every String setter trims its value and keeps null as null. equals and hashCode both
 * cover the inherited getId() value plus all 23 declared fields, so two instances match only when
 * every one of them matches after trimming. toString prints each field next to that hash.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Extends BaseEntity, which supplies getId(). That id takes part in equals and hashCode below, so
 * two rows with identical columns but different ids are unequal.
 */
public class OrdOrderMakeApplyEntity extends BaseEntity{
    /**
    *导入批次号(当个生成时批次号为空）
    */
    private String importBatchNo;

    /**
    *销售单号
    */
    private String salesbillNo;

    /**
    *电票销项主表id
    */
    private String salesbillId;

    /**
    *销方企业
    */
    private String sellerName;

    /**
    *销方企业税号
    */
    private String sellerTaxNo;

    /**
    *集团id
    */
    private Long sellerGroupId;

    /**
    *租户企业id
    */
    private Long sellerId;

    /**
    *购方企业
    */
    private String purchaserName;

    /**
    *购方企业税号
    */
    private String purchaserTaxNo;

    /**
    *销售清单或明细，取决于销售单明细中商品字段是否包含折扣行和被折扣行(0: 表示销售清单；1：表示销售明细)
    */
    private String salebillType;

    /**
    *发票类型 0:：所有类型1：数电普票2：数电专票
    */
    private String invoiceType;

    /**
    *含税金额
    */
    private BigDecimal amountWithTax;

    /**
    *状态(0：待生单；1：待确认；2：生成订单；3：不生成订单)
    */
    private Integer status;

    /**
    *部门id
    */
    private Long sysOrgId;

    /**
    *部门名称
    */
    private String orgName;

    /**
    *申请填写的原因
    */
    private String reason;

    /**
    *接收邮箱
    */
    private String receiveUserEmail;

    /**
    *接收电话
    */
    private String receiveUserTel;

    /**
    *创建时间
    */
    private Date createTime;

    /**
    *创建人
    */
    private Long createUser;

    /**
    *更新时间
    */
    private Date updateTime;

    /**
    *更新人
    */
    private Long updateUser;

    /**
    *购方标识(0-企业，1:-税务机关，2-自然人)
    */
    private Integer purchaserType;

    public String getImportBatchNo() {
        return importBatchNo;
    }

    public void setImportBatchNo(String importBatchNo) {
        // Trims surrounding whitespace so stored values, and later equals checks, ignore it. "
        // B001 " is kept as "B001", and a blank "   " becomes the empty string, not null. Only a
        // null argument stays null. Every String setter in this class follows the same rule.
        this.importBatchNo = importBatchNo == null ? null : importBatchNo.trim();
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo == null ? null : salesbillNo.trim();
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId == null ? null : salesbillId.trim();
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName == null ? null : sellerName.trim();
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo == null ? null : sellerTaxNo.trim();
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        // Long, Integer, BigDecimal and Date setters store the argument as given, with no
        // trimming, range check or null check.
        this.sellerGroupId = sellerGroupId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName == null ? null : purchaserName.trim();
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo == null ? null : purchaserTaxNo.trim();
    }

    public String getSalebillType() {
        return salebillType;
    }

    public void setSalebillType(String salebillType) {
        // Kept as a trimmed String code rather than a number, so comparisons must use string
        // values such as "1", not the integer 1. A padded " 1" is stored as "1".
        this.salebillType = salebillType == null ? null : salebillType.trim();
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType == null ? null : invoiceType.trim();
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        // Stored as passed, scale included. equals below uses BigDecimal.equals, so an amount of
        // 100.0 and one of 100.00 make two otherwise identical entities unequal, and they also
        // hash differently.
        this.amountWithTax = amountWithTax;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        // No range check here. Null or a value outside the codes listed on the field is stored as
        // is.
        this.status = status;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName == null ? null : orgName.trim();
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason == null ? null : reason.trim();
    }

    public String getReceiveUserEmail() {
        return receiveUserEmail;
    }

    public void setReceiveUserEmail(String receiveUserEmail) {
        this.receiveUserEmail = receiveUserEmail == null ? null : receiveUserEmail.trim();
    }

    public String getReceiveUserTel() {
        return receiveUserTel;
    }

    public void setReceiveUserTel(String receiveUserTel) {
        this.receiveUserTel = receiveUserTel == null ? null : receiveUserTel.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Keeps the caller's Date reference itself. Mutating that Date afterwards changes this
        // entity's value, its equality and its hash.
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    public Integer getPurchaserType() {
        return purchaserType;
    }

    public void setPurchaserType(Integer purchaserType) {
        this.purchaserType = purchaserType;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // Calls hashCode(), so one toString walks every field twice: once to compute the hash and
        // once for the listing. Null fields print as "null".
        sb.append("Hash = ").append(hashCode());
        sb.append(", importBatchNo=").append(importBatchNo);
        sb.append(", salesbillNo=").append(salesbillNo);
        sb.append(", salesbillId=").append(salesbillId);
        sb.append(", sellerName=").append(sellerName);
        sb.append(", sellerTaxNo=").append(sellerTaxNo);
        sb.append(", sellerGroupId=").append(sellerGroupId);
        sb.append(", sellerId=").append(sellerId);
        sb.append(", purchaserName=").append(purchaserName);
        sb.append(", purchaserTaxNo=").append(purchaserTaxNo);
        sb.append(", salebillType=").append(salebillType);
        sb.append(", invoiceType=").append(invoiceType);
        sb.append(", amountWithTax=").append(amountWithTax);
        sb.append(", status=").append(status);
        sb.append(", sysOrgId=").append(sysOrgId);
        sb.append(", orgName=").append(orgName);
        sb.append(", reason=").append(reason);
        sb.append(", receiveUserEmail=").append(receiveUserEmail);
        sb.append(", receiveUserTel=").append(receiveUserTel);
        sb.append(", createTime=").append(createTime);
        sb.append(", createUser=").append(createUser);
        sb.append(", updateTime=").append(updateTime);
        sb.append(", updateUser=").append(updateUser);
        sb.append(", purchaserType=").append(purchaserType);
        sb.append("]");
        return sb.toString();
    }

    @Override
    public boolean equals(Object that) {
        // Returns true for the same reference before any field is read.
        if (this == that) {
            return true;
        }
        if (that == null) {
            return false;
        }
        // Requires the exact runtime class rather than instanceof. An instance of a subclass never
        // equals an instance of this class, even with the same field values, and the comparison
        // stays symmetric.
        if (getClass() != that.getClass()) {
            return false;
        }
        OrdOrderMakeApplyEntity other = (OrdOrderMakeApplyEntity) that;
        // Compares field by field with a null-safe pattern. Two nulls match, and null against a
        // value fails; otherwise the value's own equals decides. && stops at the first mismatch,
        // beginning with the inherited id.
        return (getId() == null ? other.getId() == null : getId().equals(other.getId()))
                && (getImportBatchNo() == null ? other.getImportBatchNo() == null : getImportBatchNo().equals(other.getImportBatchNo()))
                && (getSalesbillNo() == null ? other.getSalesbillNo() == null : getSalesbillNo().equals(other.getSalesbillNo()))
                && (getSalesbillId() == null ? other.getSalesbillId() == null : getSalesbillId().equals(other.getSalesbillId()))
                && (getSellerName() == null ? other.getSellerName() == null : getSellerName().equals(other.getSellerName()))
                && (getSellerTaxNo() == null ? other.getSellerTaxNo() == null : getSellerTaxNo().equals(other.getSellerTaxNo()))
                && (getSellerGroupId() == null ? other.getSellerGroupId() == null : getSellerGroupId().equals(other.getSellerGroupId()))
                && (getSellerId() == null ? other.getSellerId() == null : getSellerId().equals(other.getSellerId()))
                && (getPurchaserName() == null ? other.getPurchaserName() == null : getPurchaserName().equals(other.getPurchaserName()))
                && (getPurchaserTaxNo() == null ? other.getPurchaserTaxNo() == null : getPurchaserTaxNo().equals(other.getPurchaserTaxNo()))
                && (getSalebillType() == null ? other.getSalebillType() == null : getSalebillType().equals(other.getSalebillType()))
                && (getInvoiceType() == null ? other.getInvoiceType() == null : getInvoiceType().equals(other.getInvoiceType()))
                && (getAmountWithTax() == null ? other.getAmountWithTax() == null : getAmountWithTax().equals(other.getAmountWithTax()))
                && (getStatus() == null ? other.getStatus() == null : getStatus().equals(other.getStatus()))
                && (getSysOrgId() == null ? other.getSysOrgId() == null : getSysOrgId().equals(other.getSysOrgId()))
                && (getOrgName() == null ? other.getOrgName() == null : getOrgName().equals(other.getOrgName()))
                && (getReason() == null ? other.getReason() == null : getReason().equals(other.getReason()))
                && (getReceiveUserEmail() == null ? other.getReceiveUserEmail() == null : getReceiveUserEmail().equals(other.getReceiveUserEmail()))
                && (getReceiveUserTel() == null ? other.getReceiveUserTel() == null : getReceiveUserTel().equals(other.getReceiveUserTel()))
                && (getCreateTime() == null ? other.getCreateTime() == null : getCreateTime().equals(other.getCreateTime()))
                && (getCreateUser() == null ? other.getCreateUser() == null : getCreateUser().equals(other.getCreateUser()))
                && (getUpdateTime() == null ? other.getUpdateTime() == null : getUpdateTime().equals(other.getUpdateTime()))
                && (getUpdateUser() == null ? other.getUpdateUser() == null : getUpdateUser().equals(other.getUpdateUser()))
                && (getPurchaserType() == null ? other.getPurchaserType() == null : getPurchaserType().equals(other.getPurchaserType()));
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        // Folds the same fields as equals, in the same order, so equal entities get equal hashes.
        // Starting at 1, each step multiplies by 31 and adds the field's hash, or 0 for null. With
        // an id hash of 2 and a null importBatchNo, the value goes 31*1+2=33, then 31*33+0=1023.
        // Int overflow wraps silently. Changing any field after the entity is used as a HashMap
        // key or HashSet element changes its hash.
        result = 31 * result + (getId() == null ? 0 : getId().hashCode());
        result = 31 * result + (getImportBatchNo() == null ? 0 : getImportBatchNo().hashCode());
        result = 31 * result + (getSalesbillNo() == null ? 0 : getSalesbillNo().hashCode());
        result = 31 * result + (getSalesbillId() == null ? 0 : getSalesbillId().hashCode());
        result = 31 * result + (getSellerName() == null ? 0 : getSellerName().hashCode());
        result = 31 * result + (getSellerTaxNo() == null ? 0 : getSellerTaxNo().hashCode());
        result = 31 * result + (getSellerGroupId() == null ? 0 : getSellerGroupId().hashCode());
        result = 31 * result + (getSellerId() == null ? 0 : getSellerId().hashCode());
        result = 31 * result + (getPurchaserName() == null ? 0 : getPurchaserName().hashCode());
        result = 31 * result + (getPurchaserTaxNo() == null ? 0 : getPurchaserTaxNo().hashCode());
        result = 31 * result + (getSalebillType() == null ? 0 : getSalebillType().hashCode());
        result = 31 * result + (getInvoiceType() == null ? 0 : getInvoiceType().hashCode());
        result = 31 * result + (getAmountWithTax() == null ? 0 : getAmountWithTax().hashCode());
        result = 31 * result + (getStatus() == null ? 0 : getStatus().hashCode());
        result = 31 * result + (getSysOrgId() == null ? 0 : getSysOrgId().hashCode());
        result = 31 * result + (getOrgName() == null ? 0 : getOrgName().hashCode());
        result = 31 * result + (getReason() == null ? 0 : getReason().hashCode());
        result = 31 * result + (getReceiveUserEmail() == null ? 0 : getReceiveUserEmail().hashCode());
        result = 31 * result + (getReceiveUserTel() == null ? 0 : getReceiveUserTel().hashCode());
        result = 31 * result + (getCreateTime() == null ? 0 : getCreateTime().hashCode());
        result = 31 * result + (getCreateUser() == null ? 0 : getCreateUser().hashCode());
        result = 31 * result + (getUpdateTime() == null ? 0 : getUpdateTime().hashCode());
        result = 31 * result + (getUpdateUser() == null ? 0 : getUpdateUser().hashCode());
        result = 31 * result + (getPurchaserType() == null ? 0 : getPurchaserType().hashCode());
        return result;
    }

}
