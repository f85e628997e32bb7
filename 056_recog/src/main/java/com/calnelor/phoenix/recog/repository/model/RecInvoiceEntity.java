/*
 * Holds one invoice record as a mutable bean with a getter and setter per field: buyer and seller
 * details, amounts, tax rate, codes, check and submit state, and audit fields. Every String setter
 * trims its argument and leaves null as null, so "  ABC " is stored as "ABC" and "   " becomes the
 * empty string. The Long, Integer, BigDecimal and Date setters store their argument unchanged.
 * Nothing here checks formats, ranges or agreement between fields, so each getter returns exactly
 * what was last set, or null if nothing was set.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Extends BaseEntity, whose members are not declared here. It has no explicit constructor, so a
 * new instance starts with every field declared below set to null, and each field is reached only
 * through its own accessor pair.
 */
public class RecInvoiceEntity extends BaseEntity {
    /**
     * Boxed Long, so null means "not set" and is distinct from 0; RecInvoiceExample filters the
     * matching column as FILE_ID and names this property fileId in its error messages.
     */
    private Long fileId;

    private String billCode;

    private String invoiceType;

    private String invoiceCode;

    /**
     * invoiceCode and invoiceCodePrn are separate fields with separate setters; setting one never
     * changes the other, so they can hold different text.
     */
    private String invoiceCodePrn;

    private String invoiceNo;

    private String invoiceNoPrn;

    /**
     * Buyer id, tax number and name are stored independently; nothing here looks one up from
     * another or checks that they describe the same party.
     */
    private Long purchaserId;

    private String purchaserTaxNo;

    private String purchaserName;

    private String purchaserAddress;

    private String purchaserTel;

    /**
     * purchaserAddrTel is kept alongside purchaserAddress and purchaserTel and is not built from
     * them, so all three must be set by the caller.
     */
    private String purchaserAddrTel;

    private String purchaserBankInfo;

    private Long sellerId;

    private String sellerTaxNo;

    private String sellerName;

    private String sellerAddress;

    private String sellerTel;

    private String sellerAddrTel;

    private String sellerBankInfo;

    /**
     * Tax rate is text rather than a number: the trimmed string is kept as given, so "13%" and
     * "0.13" are both accepted and nothing converts between them.
     */
    private String taxRate;

    /**
     * The three amounts are set independently and no setter recomputes the others, so
     * amountWithTax equals amountWithoutTax plus taxAmount (for example 100.00 plus 13.00 giving
     * 113.00) only if the caller sets them that way.
     */
    private BigDecimal taxAmount;

    private BigDecimal amountWithoutTax;

    private BigDecimal amountWithTax;

    /**
     * Text form of the amount with tax, kept apart from amountWithTax; changing either one does
     * not update the other.
     */
    private String amountWithTaxChn;

    /**
     * paperDrewDate and paperDrewDateStr hold the date in two forms that are never synchronized
     * here; setting only the Date leaves the String null.
     */
    private Date paperDrewDate;

    private String paperDrewDateStr;

    private String cipherText;

    private String machineCode;

    private String checkCode;

    private String invoiceSheet;

    private Long checkId;

    /**
     * Status and source codes are boxed Integers, so null is a separate "not set" state from every
     * number; values are stored with no range check.
     */
    private Integer checkStatus;

    private String checkInfo;

    private String specialInvoiceFlag;

    private String bizTag1;

    private String bizTag2;

    private String bizTag3;

    private String remark;

    private String payee;

    private String reviewer;

    private String drawer;

    private Integer invoiceSource;

    private String sourceId;

    private Integer submitStatus;

    private String submitInfo;

    private Integer status;

    private Long createUserId;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    public Long getFileId() {
        return fileId;
    }

    public void setFileId(Long fileId) {
        this.fileId = fileId;
    }

    public String getBillCode() {
        return billCode;
    }

    public void setBillCode(String billCode) {
        // The null test is needed because calling trim() on null would throw NullPointerException;
        // trim() drops leading and trailing characters up to U+0020, so " B-01 \n" is stored as
        // "B-01".
        this.billCode = billCode == null ? null : billCode.trim();
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType == null ? null : invoiceType.trim();
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode == null ? null : invoiceCode.trim();
    }

    public String getInvoiceCodePrn() {
        return invoiceCodePrn;
    }

    public void setInvoiceCodePrn(String invoiceCodePrn) {
        this.invoiceCodePrn = invoiceCodePrn == null ? null : invoiceCodePrn.trim();
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo == null ? null : invoiceNo.trim();
    }

    public String getInvoiceNoPrn() {
        return invoiceNoPrn;
    }

    public void setInvoiceNoPrn(String invoiceNoPrn) {
        this.invoiceNoPrn = invoiceNoPrn == null ? null : invoiceNoPrn.trim();
    }

    public Long getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    public String getPurchaserTaxNo() {
        return purchaserTaxNo;
    }

    public void setPurchaserTaxNo(String purchaserTaxNo) {
        this.purchaserTaxNo = purchaserTaxNo == null ? null : purchaserTaxNo.trim();
    }

    public String getPurchaserName() {
        return purchaserName;
    }

    public void setPurchaserName(String purchaserName) {
        this.purchaserName = purchaserName == null ? null : purchaserName.trim();
    }

    public String getPurchaserAddress() {
        return purchaserAddress;
    }

    public void setPurchaserAddress(String purchaserAddress) {
        this.purchaserAddress = purchaserAddress == null ? null : purchaserAddress.trim();
    }

    public String getPurchaserTel() {
        return purchaserTel;
    }

    public void setPurchaserTel(String purchaserTel) {
        this.purchaserTel = purchaserTel == null ? null : purchaserTel.trim();
    }

    public String getPurchaserAddrTel() {
        return purchaserAddrTel;
    }

    public void setPurchaserAddrTel(String purchaserAddrTel) {
        this.purchaserAddrTel = purchaserAddrTel == null ? null : purchaserAddrTel.trim();
    }

    public String getPurchaserBankInfo() {
        return purchaserBankInfo;
    }

    public void setPurchaserBankInfo(String purchaserBankInfo) {
        this.purchaserBankInfo = purchaserBankInfo == null ? null : purchaserBankInfo.trim();
    }

    public Long getSellerId() {
        return sellerId;
    }

    public void setSellerId(Long sellerId) {
        this.sellerId = sellerId;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo == null ? null : sellerTaxNo.trim();
    }

    public String getSellerName() {
        return sellerName;
    }

    public void setSellerName(String sellerName) {
        this.sellerName = sellerName == null ? null : sellerName.trim();
    }

    public String getSellerAddress() {
        return sellerAddress;
    }

    public void setSellerAddress(String sellerAddress) {
        this.sellerAddress = sellerAddress == null ? null : sellerAddress.trim();
    }

    public String getSellerTel() {
        return sellerTel;
    }

    public void setSellerTel(String sellerTel) {
        this.sellerTel = sellerTel == null ? null : sellerTel.trim();
    }

    public String getSellerAddrTel() {
        return sellerAddrTel;
    }

    public void setSellerAddrTel(String sellerAddrTel) {
        this.sellerAddrTel = sellerAddrTel == null ? null : sellerAddrTel.trim();
    }

    public String getSellerBankInfo() {
        return sellerBankInfo;
    }

    public void setSellerBankInfo(String sellerBankInfo) {
        this.sellerBankInfo = sellerBankInfo == null ? null : sellerBankInfo.trim();
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        // Trimmed like every other String field, so " 13% " becomes "13%"; inner spaces such as
        // "13 %" are kept.
        this.taxRate = taxRate == null ? null : taxRate.trim();
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public String getAmountWithTaxChn() {
        return amountWithTaxChn;
    }

    public void setAmountWithTaxChn(String amountWithTaxChn) {
        this.amountWithTaxChn = amountWithTaxChn == null ? null : amountWithTaxChn.trim();
    }

    public Date getPaperDrewDate() {
        return paperDrewDate;
    }

    public void setPaperDrewDate(Date paperDrewDate) {
        // Stores the same Date object the caller passed, not a copy, so a later setTime on that
        // object also changes what getPaperDrewDate returns.
        this.paperDrewDate = paperDrewDate;
    }

    public String getPaperDrewDateStr() {
        return paperDrewDateStr;
    }

    public void setPaperDrewDateStr(String paperDrewDateStr) {
        this.paperDrewDateStr = paperDrewDateStr == null ? null : paperDrewDateStr.trim();
    }

    public String getCipherText() {
        return cipherText;
    }

    public void setCipherText(String cipherText) {
        // Also trimmed, so any leading or trailing whitespace in the value is removed before it is
        // stored, and the getter returns the trimmed text.
        this.cipherText = cipherText == null ? null : cipherText.trim();
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode == null ? null : machineCode.trim();
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode == null ? null : checkCode.trim();
    }

    public String getInvoiceSheet() {
        return invoiceSheet;
    }

    public void setInvoiceSheet(String invoiceSheet) {
        this.invoiceSheet = invoiceSheet == null ? null : invoiceSheet.trim();
    }

    public Long getCheckId() {
        return checkId;
    }

    public void setCheckId(Long checkId) {
        this.checkId = checkId;
    }

    public Integer getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(Integer checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckInfo() {
        return checkInfo;
    }

    public void setCheckInfo(String checkInfo) {
        this.checkInfo = checkInfo == null ? null : checkInfo.trim();
    }

    public String getSpecialInvoiceFlag() {
        return specialInvoiceFlag;
    }

    public void setSpecialInvoiceFlag(String specialInvoiceFlag) {
        this.specialInvoiceFlag = specialInvoiceFlag == null ? null : specialInvoiceFlag.trim();
    }

    public String getBizTag1() {
        return bizTag1;
    }

    public void setBizTag1(String bizTag1) {
        this.bizTag1 = bizTag1 == null ? null : bizTag1.trim();
    }

    public String getBizTag2() {
        return bizTag2;
    }

    public void setBizTag2(String bizTag2) {
        this.bizTag2 = bizTag2 == null ? null : bizTag2.trim();
    }

    public String getBizTag3() {
        return bizTag3;
    }

    public void setBizTag3(String bizTag3) {
        this.bizTag3 = bizTag3 == null ? null : bizTag3.trim();
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark == null ? null : remark.trim();
    }

    public String getPayee() {
        return payee;
    }

    public void setPayee(String payee) {
        this.payee = payee == null ? null : payee.trim();
    }

    public String getReviewer() {
        return reviewer;
    }

    public void setReviewer(String reviewer) {
        this.reviewer = reviewer == null ? null : reviewer.trim();
    }

    public String getDrawer() {
        return drawer;
    }

    public void setDrawer(String drawer) {
        this.drawer = drawer == null ? null : drawer.trim();
    }

    public Integer getInvoiceSource() {
        return invoiceSource;
    }

    public void setInvoiceSource(Integer invoiceSource) {
        this.invoiceSource = invoiceSource;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId == null ? null : sourceId.trim();
    }

    public Integer getSubmitStatus() {
        return submitStatus;
    }

    public void setSubmitStatus(Integer submitStatus) {
        this.submitStatus = submitStatus;
    }

    public String getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitInfo(String submitInfo) {
        this.submitInfo = submitInfo == null ? null : submitInfo.trim();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // createTime and updateTime are plain fields that nothing here stamps automatically; they
        // stay null unless a caller sets them.
        this.createTime = createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
