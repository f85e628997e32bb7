/*
 * Holds one record that carries sales-bill identifiers, seller and purchaser details, invoice
 * identity, dates and amounts, a matched amount with its type and status, free-text reasons, and
 * create and update audit stamps. Each field is private and has a getter and a setter that store
 * and return the value unchanged, with no validation, defaults or copying, so any field stays null
 * until it is set. The only behaviour beyond that access is toString, which prints every field in
 * declaration order for logging.
 */
package com.calnelor.phoenix.match.repository.model;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field uses a boxed type (Long, Integer) instead of a primitive, so null can be held in
 * each one. Auto-unboxing a null getter result into a long or int throws NullPointerException.
 */
public class MtcSalesbillInvoiceEntity {
    /**
     * Nothing in this class assigns id; it stays null until a caller sets it.
     */
    private Long id;

    private Long salesbillId;

    private String salesbillNo;

    private String sellerTaxNo;

    private Long sellerGroupId;

    private Long sellerId;

    private String sellerName;

    private String purchaserName;

    private String purchaserTaxNo;

    private Long purchaserGroupId;

    private Long purchaserId;

    private Long sysOrgId;

    private Long invoiceId;

    private String invoiceCode;

    private String invoiceNo;

    private String invoiceType;

    /**
     * Kept as a String, unlike the Date-typed invoiceScanTime, so it holds whatever text the
     * caller stores and no parsing or format check happens here.
     */
    private String invoicePaperDrewDate;

    /**
     * java.util.Date is mutable and the getter returns the stored instance itself, so a caller
     * that changes the returned object changes this record too.
     */
    private Date invoiceScanTime;

    private Integer invoiceSellerOrigin;

    /**
     * The three invoice amounts are independent fields; nothing here checks that the amount with
     * tax equals the amount without tax plus the tax amount.
     */
    private BigDecimal invoiceAmountWithTax;

    private BigDecimal invoiceAmountWithoutTax;

    private BigDecimal invoiceTaxAmount;

    /**
     * Stored apart from the invoice amounts, and no relation between them is enforced in this
     * class.
     */
    private BigDecimal matchAmount;

    /**
     * An Integer code whose allowed values are not defined in this class; the setter accepts any
     * value, including null, as it does for status and forceMatchReasonType.
     */
    private Integer matchType;

    private Integer status;

    private String forceMatchReason;

    private Integer forceMatchReasonType;

    private String resetReason;

    /**
     * The audit fields are filled only through their setters; this class never stamps times or
     * users by itself.
     */
    private Date createTime;

    private Long createUser;

    private Date updateTime;

    private Long updateUser;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSellerTaxNo() {
        return sellerTaxNo;
    }

    public void setSellerTaxNo(String sellerTaxNo) {
        this.sellerTaxNo = sellerTaxNo;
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

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
    }

    public Long getPurchaserId() {
        return purchaserId;
    }

    public void setPurchaserId(Long purchaserId) {
        this.purchaserId = purchaserId;
    }

    public Long getSysOrgId() {
        return sysOrgId;
    }

    public void setSysOrgId(Long sysOrgId) {
        this.sysOrgId = sysOrgId;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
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

    public String getInvoiceType() {
        return invoiceType;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public String getInvoicePaperDrewDate() {
        return invoicePaperDrewDate;
    }

    public void setInvoicePaperDrewDate(String invoicePaperDrewDate) {
        this.invoicePaperDrewDate = invoicePaperDrewDate;
    }

    public Date getInvoiceScanTime() {
        return invoiceScanTime;
    }

    public void setInvoiceScanTime(Date invoiceScanTime) {
        this.invoiceScanTime = invoiceScanTime;
    }

    public Integer getInvoiceSellerOrigin() {
        return invoiceSellerOrigin;
    }

    public void setInvoiceSellerOrigin(Integer invoiceSellerOrigin) {
        this.invoiceSellerOrigin = invoiceSellerOrigin;
    }

    public BigDecimal getInvoiceAmountWithTax() {
        return invoiceAmountWithTax;
    }

    public void setInvoiceAmountWithTax(BigDecimal invoiceAmountWithTax) {
        this.invoiceAmountWithTax = invoiceAmountWithTax;
    }

    public BigDecimal getInvoiceAmountWithoutTax() {
        return invoiceAmountWithoutTax;
    }

    public void setInvoiceAmountWithoutTax(BigDecimal invoiceAmountWithoutTax) {
        this.invoiceAmountWithoutTax = invoiceAmountWithoutTax;
    }

    public BigDecimal getInvoiceTaxAmount() {
        return invoiceTaxAmount;
    }

    public void setInvoiceTaxAmount(BigDecimal invoiceTaxAmount) {
        this.invoiceTaxAmount = invoiceTaxAmount;
    }

    public BigDecimal getMatchAmount() {
        return matchAmount;
    }

    public void setMatchAmount(BigDecimal matchAmount) {
        this.matchAmount = matchAmount;
    }

    public Integer getMatchType() {
        return matchType;
    }

    public void setMatchType(Integer matchType) {
        this.matchType = matchType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getForceMatchReason() {
        return forceMatchReason;
    }

    public void setForceMatchReason(String forceMatchReason) {
        this.forceMatchReason = forceMatchReason;
    }

    public Integer getForceMatchReasonType() {
        return forceMatchReasonType;
    }

    public void setForceMatchReasonType(Integer forceMatchReasonType) {
        this.forceMatchReasonType = forceMatchReasonType;
    }

    public String getResetReason() {
        return resetReason;
    }

    public void setResetReason(String resetReason) {
        this.resetReason = resetReason;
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

    /**
     * Produces text of the form ClassName [Hash = n, id=..., ...] with the fields in declaration
     * order. A null field prints as "null", because StringBuilder.append writes that for a null
     * reference.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // getClass() returns the runtime class, so a subclass instance prints its own simple name.
        sb.append(getClass().getSimpleName());
        sb.append(" [");
        // This class overrides neither hashCode nor equals, so the value comes from Object. Two
        // instances with identical fields therefore print different hashes.
        sb.append("Hash = ").append(hashCode());
        sb.append(", id=").append(id);
        sb.append(", salesbillId=").append(salesbillId);
        sb.append(", salesbillNo=").append(salesbillNo);
        sb.append(", sellerTaxNo=").append(sellerTaxNo);
        sb.append(", sellerGroupId=").append(sellerGroupId);
        sb.append(", sellerId=").append(sellerId);
        sb.append(", sellerName=").append(sellerName);
        sb.append(", purchaserName=").append(purchaserName);
        sb.append(", purchaserTaxNo=").append(purchaserTaxNo);
        sb.append(", purchaserGroupId=").append(purchaserGroupId);
        sb.append(", purchaserId=").append(purchaserId);
        sb.append(", sysOrgId=").append(sysOrgId);
        sb.append(", invoiceId=").append(invoiceId);
        sb.append(", invoiceCode=").append(invoiceCode);
        sb.append(", invoiceNo=").append(invoiceNo);
        sb.append(", invoiceType=").append(invoiceType);
        sb.append(", invoicePaperDrewDate=").append(invoicePaperDrewDate);
        // A Date field is printed through Date.toString, which uses the JVM's default time zone.
        sb.append(", invoiceScanTime=").append(invoiceScanTime);
        sb.append(", invoiceSellerOrigin=").append(invoiceSellerOrigin);
        // BigDecimal.toString can print scientific notation for some scales; for example, a value
        // built from "1E+3" prints as 1E+3 and not as 1000.
        sb.append(", invoiceAmountWithTax=").append(invoiceAmountWithTax);
        sb.append(", invoiceAmountWithoutTax=").append(invoiceAmountWithoutTax);
        sb.append(", invoiceTaxAmount=").append(invoiceTaxAmount);
        sb.append(", matchAmount=").append(matchAmount);
        sb.append(", matchType=").append(matchType);
        sb.append(", status=").append(status);
        sb.append(", forceMatchReason=").append(forceMatchReason);
        sb.append(", forceMatchReasonType=").append(forceMatchReasonType);
        sb.append(", resetReason=").append(resetReason);
        sb.append(", createTime=").append(createTime);
        sb.append(", createUser=").append(createUser);
        sb.append(", updateTime=").append(updateTime);
        sb.append(", updateUser=").append(updateUser);
        sb.append("]");
        return sb.toString();
    }
}
