/*
 * Holds one invoice record as plain mutable fields: identifying codes and numbers, three money
 * amounts, seller and purchaser details, several integer status and flag values, and create and
 * update audit data. Each getter returns its field as stored and each setter assigns it without
 * validation, so null is accepted for every field and means the value is absent. The field names
 * match the property names that VryInvoiceExample passes with its column conditions, for example
 * invoiceCode beside the INVOICE_CODE condition text.
 */
package com.calnelor.phoenix.verify.repository.model;

import java.math.BigDecimal;
import java.util.Date;

public class VryInvoiceEntity {
    /**
     * Boxed Long rather than long, so a record that has not been stored yet can carry a null id;
     * the same holds for every Integer and Long field below, which start as null, not zero.
     */
    private Long id;

    private String taskid;

    private String invoiceType;

    private String invoiceCode;

    private String invoiceNo;

    /**
     * Kept as text rather than as a Date, unlike checkTime, createTime and updateTime; its format
     * is whatever the setter is given, and VryInvoiceExample also takes String operands for this
     * column.
     */
    private String paperDrewDate;

    /**
     * Money values use BigDecimal so decimal amounts keep their exact digits and scale; nothing in
     * this class checks how the three amounts relate to one another.
     */
    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    /**
     * Stored as a String, not a number, so any arithmetic on the rate needs an explicit parse by
     * the caller.
     */
    private String taxRate;

    private String checkCode;

    private String machineCode;

    private String sellerName;

    private String sellerTaxNo;

    private String sellerAddrTel;

    private String sellerBankNameAccount;

    private String purchaserName;

    private String purchaserTaxNo;

    private String purchaserAddrTel;

    private String purchaserBankNameAccount;

    private String remark;

    /**
     * No range is enforced on status or on the flag and code fields that follow; any Integer,
     * including null, is stored exactly as given.
     */
    private Integer status;

    private Integer specialInvoiceFlag;

    private Integer saleListFlag;

    private Integer provinceCode;

    private String provinceName;

    /**
     * java.util.Date is mutable, and both the setter and the getter pass the same reference, so
     * changing that Date object later also changes this field; createTime and updateTime behave
     * the same way.
     */
    private Date checkTime;

    private Integer verifyStatus;

    private String verifyRemark;

    private Integer verifyOrig;

    /**
     * Held as an Integer like the other flags; this class never reads or filters on it, so a
     * record carries whatever value was last set.
     */
    private Integer delFlag;

    /**
     * The creating user's id and name are stored as two separate fields and nothing keeps them
     * consistent with each other; the three update fields below follow the same layout.
     */
    private Long createUserId;

    private String createUserName;

    private Date createTime;

    private Long updateUserId;

    private String updateUserName;

    private Date updateTime;

    /**
     * The accessors below are direct field access with no copying, conversion or side effects, so
     * an entity can be filled in any order and read back unchanged.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTaskid() {
        return taskid;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getPaperDrewDate() {
        return paperDrewDate;
    }

    public void setPaperDrewDate(String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
    }

    /**
     * Returns the same BigDecimal instance that was set; BigDecimal is immutable, so unlike the
     * Date fields the shared instance cannot change underneath this record.
     */
    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public String getTaxRate() {
        return taxRate;
    }

    public void setTaxRate(String taxRate) {
        this.taxRate = taxRate;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getMachineCode() {
        return machineCode;
    }

    public void setMachineCode(String machineCode) {
        this.machineCode = machineCode;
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

    public String getSellerAddrTel() {
        return sellerAddrTel;
    }

    public void setSellerAddrTel(String sellerAddrTel) {
        this.sellerAddrTel = sellerAddrTel;
    }

    public String getSellerBankNameAccount() {
        return sellerBankNameAccount;
    }

    public void setSellerBankNameAccount(String sellerBankNameAccount) {
        this.sellerBankNameAccount = sellerBankNameAccount;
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

    public String getPurchaserAddrTel() {
        return purchaserAddrTel;
    }

    public void setPurchaserAddrTel(String purchaserAddrTel) {
        this.purchaserAddrTel = purchaserAddrTel;
    }

    public String getPurchaserBankNameAccount() {
        return purchaserBankNameAccount;
    }

    public void setPurchaserBankNameAccount(String purchaserBankNameAccount) {
        this.purchaserBankNameAccount = purchaserBankNameAccount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getSpecialInvoiceFlag() {
        return specialInvoiceFlag;
    }

    public void setSpecialInvoiceFlag(Integer specialInvoiceFlag) {
        this.specialInvoiceFlag = specialInvoiceFlag;
    }

    public Integer getSaleListFlag() {
        return saleListFlag;
    }

    public void setSaleListFlag(Integer saleListFlag) {
        this.saleListFlag = saleListFlag;
    }

    public Integer getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(Integer provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public Date getCheckTime() {
        return checkTime;
    }

    public void setCheckTime(Date checkTime) {
        this.checkTime = checkTime;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }

    public String getVerifyRemark() {
        return verifyRemark;
    }

    public void setVerifyRemark(String verifyRemark) {
        this.verifyRemark = verifyRemark;
    }

    public Integer getVerifyOrig() {
        return verifyOrig;
    }

    public void setVerifyOrig(Integer verifyOrig) {
        this.verifyOrig = verifyOrig;
    }

    public Integer getDelFlag() {
        return delFlag;
    }

    public void setDelFlag(Integer delFlag) {
        this.delFlag = delFlag;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
