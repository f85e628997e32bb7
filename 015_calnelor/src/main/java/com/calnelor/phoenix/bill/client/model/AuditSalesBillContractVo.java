/*
 * Flattens one sales contract into fields for an audit view: contract type and numbers, buyer,
 * seller and supplier names and codes, money figures, creator, creation time, upload and status
 * flags, and attachments. Every field is an independent holder with a getter and setter, and none
 * validates, converts or derives its value from another, so any field may be null.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.Date;
import java.util.List;

public class AuditSalesBillContractVo {

    private String contractType;//合同类型

    private String contactNum;//合同编号

    private String manuNum;//手工合同编号

    private String purchaserName;//购买方名称

    private String sellerName;//销售方名称

    /**
     * This amount and the four after it are Strings, so sums or comparisons must parse them first,
     * and text that is not a number, or null, fails at that point rather than when it is set.
     */
    private String contactTotalPrice;//合同金额

    private String branch;//分公司归属

    private String contractAmount;//合同约定回款金额

    private String money;//已回款金额

    /**
     * Invoiced and uninvoiced amounts are set separately, and nothing checks them against the
     * contract amount, so 100 invoiced and 50 uninvoiced against a total of 120 is kept as given.
     */
    private String moneyInvoiced;//已开票金额

    private String moneyReceipt;//未开票金额

    private String sapOrderNum;//sap订单号

    private String creator;//制单人

    /**
     * The setter stores the Date object it receives and the getter returns that same object, so a
     * caller that changes it afterwards changes this record too.
     */
    private Date createTime;//制单时间

    /**
     * Held as a String rather than a boolean, and this class does not fix which values are
     * allowed.
     */
    private String isUpfile;//是否上传合同

    private String contactStatus;//合同状态

    private String sellerNo;//销售方编号

    private String purchaserNo;//购买方编号

    private String fkfNo;//供应商编号

    private String fkfName;//供应商名称

    /**
     * Held by reference like createTime; a null list and an empty list are both kept as given, so
     * readers should handle both.
     */
    private List<AuditSalesBillAttachmentVo> attachments;//附件

    public String getContractType() {
        return contractType;
    }

    public void setContractType(String contractType) {
        this.contractType = contractType;
    }

    public String getContactNum() {
        return contactNum;
    }

    public void setContactNum(String contactNum) {
        this.contactNum = contactNum;
    }

    public String getManuNum() {
        return manuNum;
    }

    public void setManuNum(String manuNum) {
        this.manuNum = manuNum;
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName;
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName;
    }

    public String getContactTotalPrice() {
        return contactTotalPrice;
    }

    public void setContactTotalPrice(String contactTotalPrice) {
        this.contactTotalPrice = contactTotalPrice;
    }

    public String getBranch() {
        return branch;
    }

    public void setBranch(String branch) {
        this.branch = branch;
    }

    public String getContractAmount() {
        return contractAmount;
    }

    public void setContractAmount(String contractAmount) {
        this.contractAmount = contractAmount;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getMoneyInvoiced() {
        return moneyInvoiced;
    }

    public void setMoneyInvoiced(String moneyInvoiced) {
        this.moneyInvoiced = moneyInvoiced;
    }

    public String getMoneyReceipt() {
        return moneyReceipt;
    }

    public void setMoneyReceipt(String moneyReceipt) {
        this.moneyReceipt = moneyReceipt;
    }

    public String getSapOrderNum() {
        return sapOrderNum;
    }

    public void setSapOrderNum(String sapOrderNum) {
        this.sapOrderNum = sapOrderNum;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getIsUpfile() {
        return isUpfile;
    }

    public void setIsUpfile(String isUpfile) {
        this.isUpfile = isUpfile;
    }

    public String getContactStatus() {
        return contactStatus;
    }

    public void setContactStatus(String contactStatus) {
        this.contactStatus = contactStatus;
    }

    public String getSellerNo() {
        return sellerNo;
    }

    public void setSellerNo(String sellerNo) {
        this.sellerNo = sellerNo;
    }

    public String getPurchaserNo() {
        return purchaserNo;
    }

    public void setPurchaserNo(String purchaserNo) {
        this.purchaserNo = purchaserNo;
    }

    public String getFkfNo() {
        return fkfNo;
    }

    public void setFkfNo(String fkfNo) {
        this.fkfNo = fkfNo;
    }

    public String getFkfName() {
        return fkfName;
    }

    public void setFkfName(String fkfName) {
        this.fkfName = fkfName;
    }

    public List<AuditSalesBillAttachmentVo> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AuditSalesBillAttachmentVo> attachments) {
        this.attachments = attachments;
    }
}
