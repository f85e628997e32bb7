/*
 * Mutable record for one bill row, on top of BaseEntity. It holds company, supplier, accounting,
 * amount, three status codes, submitter and audit fields. It keeps one rule of its own: every
 * String setter trims its argument and passes null through unchanged. Numbers, dates and status
 * codes are stored exactly as given. RecBillsInfoExample builds filter conditions over the
 * matching columns, but it does not trim its values, so a filter value must already be trimmed to
 * match a trimmed stored value.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

public class RecBillsInfoEntity extends BaseEntity {
    private String billNo;

    /**
     * Nullable Integer. Nothing in this class limits which codes it may hold.
     */
    private Integer bussinessType;

    private Long groupId;

    private Long orgId;

    private String companyCode;

    private String companyName;

    private String companyTaxNo;

    private String section;

    /**
     * BigDecimal kept at the scale the caller supplied. Nothing here rounds it or checks its
     * range.
     */
    private BigDecimal shareScale;

    /**
     * Held as text rather than a number, so its trimmed String form is what is stored.
     */
    private String accountantYear;

    private String accountantNo;

    private String supplierCode;

    private String supplierName;

    /**
     * BigDecimal, so the amount keeps the caller's exact scale; for example, 12.50 stays 12.50 and
     * is not reduced to 12.5.
     */
    private BigDecimal billAmount;

    /**
     * The three status fields are nullable Integers with no range check, so any code, or null, is
     * accepted.
     */
    private Integer billStatus;

    private Integer chargeUpStatus;

    private Integer reimbursementStatus;

    private String submitUserAccount;

    private String submitUserName;

    private Long createUserId;

    private String createUserName;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    public String getBillNo() {
        return billNo;
    }

    /**
     * Trims leading and trailing whitespace before storing. For example, "  B001 " becomes "B001",
     * and null stays null rather than throwing. The other String setters below follow the same
     * rule.
     */
    public void setBillNo(String billNo) {
        this.billNo = billNo == null ? null : billNo.trim();
    }

    public Integer getBussinessType() {
        return bussinessType;
    }

    public void setBussinessType(Integer bussinessType) {
        this.bussinessType = bussinessType;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode == null ? null : companyCode.trim();
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName == null ? null : companyName.trim();
    }

    public String getCompanyTaxNo() {
        return companyTaxNo;
    }

    public void setCompanyTaxNo(String companyTaxNo) {
        this.companyTaxNo = companyTaxNo == null ? null : companyTaxNo.trim();
    }

    public String getSection() {
        return section;
    }

    public void setSection(String section) {
        this.section = section == null ? null : section.trim();
    }

    public BigDecimal getShareScale() {
        return shareScale;
    }

    /**
     * Unlike the String setters, numeric setters store the reference unchanged, with no trimming,
     * rounding or null check.
     */
    public void setShareScale(BigDecimal shareScale) {
        this.shareScale = shareScale;
    }

    public String getAccountantYear() {
        return accountantYear;
    }

    public void setAccountantYear(String accountantYear) {
        this.accountantYear = accountantYear == null ? null : accountantYear.trim();
    }

    public String getAccountantNo() {
        return accountantNo;
    }

    public void setAccountantNo(String accountantNo) {
        this.accountantNo = accountantNo == null ? null : accountantNo.trim();
    }

    public String getSupplierCode() {
        return supplierCode;
    }

    public void setSupplierCode(String supplierCode) {
        this.supplierCode = supplierCode == null ? null : supplierCode.trim();
    }

    public String getSupplierName() {
        return supplierName;
    }

    public void setSupplierName(String supplierName) {
        this.supplierName = supplierName == null ? null : supplierName.trim();
    }

    public BigDecimal getBillAmount() {
        return billAmount;
    }

    public void setBillAmount(BigDecimal billAmount) {
        this.billAmount = billAmount;
    }

    public Integer getBillStatus() {
        return billStatus;
    }

    public void setBillStatus(Integer billStatus) {
        this.billStatus = billStatus;
    }

    public Integer getChargeUpStatus() {
        return chargeUpStatus;
    }

    public void setChargeUpStatus(Integer chargeUpStatus) {
        this.chargeUpStatus = chargeUpStatus;
    }

    public Integer getReimbursementStatus() {
        return reimbursementStatus;
    }

    public void setReimbursementStatus(Integer reimbursementStatus) {
        this.reimbursementStatus = reimbursementStatus;
    }

    public String getSubmitUserAccount() {
        return submitUserAccount;
    }

    /**
     * Trimming here means a value read back can differ from what was passed in; "  u01" is read
     * back as "u01".
     */
    public void setSubmitUserAccount(String submitUserAccount) {
        this.submitUserAccount = submitUserAccount == null ? null : submitUserAccount.trim();
    }

    public String getSubmitUserName() {
        return submitUserName;
    }

    public void setSubmitUserName(String submitUserName) {
        this.submitUserName = submitUserName == null ? null : submitUserName.trim();
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    /**
     * The creator's id and name are set separately, and nothing keeps them consistent with each
     * other.
     */
    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName == null ? null : createUserName.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * The Date reference is stored as is. A caller that later mutates the same Date object also
     * changes this field.
     */
    public void setCreateTime(Date createTime) {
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
