/*
 * Mutable data holder: each private field has a getter that returns it unchanged and a setter that
 * replaces it, with no validation, defaults or derived values. Every field is an object type, so
 * null can stand for a value that was never set, and a new instance starts with all of them null.
 * The field names match, in camelCase, the property names that OrdInvoiceTitleApplyExample uses in
 * its error messages for its snake_case columns, such as buyerTaxNo for buyer_tax_no.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdInvoiceTitleApplyEntity extends BaseEntity {
    private String buyerAddress;

    private String buyerBankAccount;

    private String buyerBankName;

    private String buyerName;

    private String buyerTaxNo;

    private String buyerTel;

    /**
     * Date is mutable and getCreateTime hands back this same object, so changing the returned Date
     * changes the entity's value too; the same holds for updateTime.
     */
    private Date createTime;

    private Integer credentialType;

    private String customFieldValue;

    /**
     * Held as a number with no meaning fixed here; the Example class filters it through
     * delete_flag with equality, range and list conditions.
     */
    private Integer deleteFlag;

    private String invoiceType;

    private String noticeMail;

    private String noticePhone;

    /**
     * Long, so an unset value is null rather than zero; a caller unboxing it to long without a
     * null check would get a NullPointerException.
     */
    private Long orgId;

    private Integer purchaserType;

    private Integer source;

    private Date updateTime;

    public String getBuyerAddress() {
        return buyerAddress;
    }

    public void setBuyerAddress(String buyerAddress) {
        this.buyerAddress = buyerAddress;
    }

    public String getBuyerBankAccount() {
        return buyerBankAccount;
    }

    public void setBuyerBankAccount(String buyerBankAccount) {
        this.buyerBankAccount = buyerBankAccount;
    }

    public String getBuyerBankName() {
        return buyerBankName;
    }

    public void setBuyerBankName(String buyerBankName) {
        this.buyerBankName = buyerBankName;
    }

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerTaxNo() {
        return buyerTaxNo;
    }

    public void setBuyerTaxNo(String buyerTaxNo) {
        this.buyerTaxNo = buyerTaxNo;
    }

    public String getBuyerTel() {
        return buyerTel;
    }

    public void setBuyerTel(String buyerTel) {
        this.buyerTel = buyerTel;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Integer getCredentialType() {
        return credentialType;
    }

    public void setCredentialType(Integer credentialType) {
        this.credentialType = credentialType;
    }

    public String getCustomFieldValue() {
        return customFieldValue;
    }

    public void setCustomFieldValue(String customFieldValue) {
        this.customFieldValue = customFieldValue;
    }

    public Integer getDeleteFlag() {
        return deleteFlag;
    }

    public void setDeleteFlag(Integer deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getNoticeMail() {
        return noticeMail;
    }

    public void setNoticeMail(String noticeMail) {
        this.noticeMail = noticeMail;
    }

    public String getNoticePhone() {
        return noticePhone;
    }

    public void setNoticePhone(String noticePhone) {
        this.noticePhone = noticePhone;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public Integer getPurchaserType() {
        return purchaserType;
    }

    public void setPurchaserType(Integer purchaserType) {
        this.purchaserType = purchaserType;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * No ordering check against createTime is made; any Date, or null, is accepted.
     */
    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
