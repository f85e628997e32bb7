/*
 * Holds one seller-invoice record as plain fields with a getter and a setter for each, and has no
 * logic of its own. Parties appear as group id, name and tax number for both seller and purchaser,
 * and three BigDecimal amounts sit alongside string fields for codes, flags and status. The fields
 * match the columns used by the invoice filter's condition strings, which also name an id column
 * that this class does not declare itself.
 */
package com.calnelor.phoenix.collaborative.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

/**
 * Each setter stores its argument unchanged and accepts null, so every field may be null and no
 * value is checked or normalized here.
 */
public class InvSellerInvoiceEntity extends BaseEntity {
    /**
     * Long reference field: unset means null, not zero, which matches the is-null conditions the
     * invoice filter offers for pre_invoice_id.
     */
    private Long preInvoiceId;

    private String invoiceCode;

    private String invoiceNo;

    private String invoiceType;

    private String invoiceOrigin;

    /**
     * Kept as free text; nothing here limits it to a fixed set of flag values.
     */
    private String redFlag;

    /**
     * Status is a plain String with no allowed-value check, so any text a caller sets is stored.
     */
    private String status;

    /**
     * Held as a String, not a date type, so any format checks or parsing must happen wherever the
     * value is produced or read.
     */
    private String paperDrewDate;

    private String systemOrig;

    private String customerNo;

    /**
     * Nullable Long like the purchaser group id below; the name and tax number fields of the same
     * party are set independently and are not kept consistent here.
     */
    private Long sellerGroupId;

    private String sellerName;

    private String sellerTaxNo;

    private Long purchaserGroupId;

    private String purchaserName;

    private String purchaserTaxNo;

    /**
     * The three amounts are independent BigDecimal fields: nothing here derives amountWithTax from
     * the other two or checks that they add up.
     */
    private BigDecimal amountWithoutTax;

    private BigDecimal taxAmount;

    private BigDecimal amountWithTax;

    public Long getPreInvoiceId() {
        return preInvoiceId;
    }

    public void setPreInvoiceId(Long preInvoiceId) {
        this.preInvoiceId = preInvoiceId;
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

    public String getInvoiceOrigin() {
        return invoiceOrigin;
    }

    public void setInvoiceOrigin(String invoiceOrigin) {
        this.invoiceOrigin = invoiceOrigin;
    }

    public String getRedFlag() {
        return redFlag;
    }

    public void setRedFlag(String redFlag) {
        this.redFlag = redFlag;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getPaperDrewDate() {
        return paperDrewDate;
    }

    public void setPaperDrewDate(String paperDrewDate) {
        this.paperDrewDate = paperDrewDate;
    }

    public String getSystemOrig() {
        return systemOrig;
    }

    public void setSystemOrig(String systemOrig) {
        this.systemOrig = systemOrig;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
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

    public Long getPurchaserGroupId() {
        return purchaserGroupId;
    }

    public void setPurchaserGroupId(Long purchaserGroupId) {
        this.purchaserGroupId = purchaserGroupId;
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
}
