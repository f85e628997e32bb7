/*
 * Holds one record's values as plain private fields, each with a getter and a setter that store
 * and return the value unchanged, with no validation, defaults or derived fields, so every field
 * starts as null. The record covers seller and purchaser names and tax numbers, a sales bill id,
 * number and type, an invoice type, a recipient email and telephone, an amount with tax, a status
 * code, an organisation id and name, and creation and update audit values. The column names used
 * by OrdApplyLinkHistoryExample follow these property names, so a rename here should be made there
 * as well.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

public class OrdApplyLinkHistoryEntity extends BaseEntity {
    /**
     * Kept as BigDecimal so the amount is held exactly; the setter keeps whatever scale the caller
     * passes, for example 10.0 or 10.00, and nothing here rounds it or checks its sign.
     */
    private BigDecimal amountWithTax;

    private String content;

    /**
     * Date is mutable and the setter keeps the reference it is given rather than a copy, so
     * changing that Date object afterwards also changes this record's value; updateTime behaves
     * the same way.
     */
    private Date createTime;

    /**
     * Audit user values are Long ids and may be null; nothing here fills them in automatically
     * when the record is created or updated.
     */
    private Long createUser;

    /**
     * Unlike createTime and updateTime this is a String, so ordered filters on it in
     * OrdApplyLinkHistoryExample compare text, not instants; under plain text order "9" sorts
     * after "10".
     */
    private String expireTime;

    private String invoiceType;

    private String purchaserName;

    private String purchaserTaxNo;

    /**
     * Recipient email and telephone are free text; neither setter checks the format, and either
     * may stay null on its own.
     */
    private String receiveUserEmail;

    private String receiveUserTel;

    private String salebillType;

    private String salesbillId;

    private String salesbillNo;

    private Long sellerGroupId;

    private Long sellerId;

    private String sellerName;

    private String sellerTaxNo;

    /**
     * Integer code with no range enforced here; null means unset, which is distinct from any
     * numeric code.
     */
    private Integer status;

    /**
     * sysOrgId and orgName are set independently, so setting one does not fill in or clear the
     * other.
     */
    private Long sysOrgId;

    private String orgName;

    private Date updateTime;

    private Long updateUser;

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo;
    }

    public String getReceiveUserEmail() {
        return receiveUserEmail;
    }

    public void setReceiveUserEmail(String receiveUserEmail) {
        this.receiveUserEmail = receiveUserEmail;
    }

    public String getReceiveUserTel() {
        return receiveUserTel;
    }

    public void setReceiveUserTel(String receiveUserTel) {
        this.receiveUserTel = receiveUserTel;
    }

    public String getSalebillType() {
        return salebillType;
    }

    public void setSalebillType(String salebillType) {
        this.salebillType = salebillType;
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(String salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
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
        this.orgName = orgName;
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
}
