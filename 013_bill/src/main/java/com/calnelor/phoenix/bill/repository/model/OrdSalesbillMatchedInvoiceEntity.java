/*
 * Holds one record's values: invoice identifiers, sales bill identifiers, a seller group id, three
 * BigDecimal amounts and four Integer codes. Each getter returns its field and each setter stores
 * its argument unchanged, with no checks, defaults or derived values, so consistency between
 * fields rests entirely with callers.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;

/**
 * Adds only the fields below to whatever BaseEntity declares; every field starts null, since all
 * are wrapper or reference types.
 */
public class OrdSalesbillMatchedInvoiceEntity extends BaseEntity {
    /**
     * The three amounts are stored independently; nothing here keeps amountWithTax equal to
     * amountWithoutTax plus taxAmount, so a caller changing one must update the others itself.
     */
    private BigDecimal amountWithTax;

    private BigDecimal amountWithoutTax;

    private String invoiceCode;

    /**
     * Ids are Long, so an unset id reads back as null, and unboxing it into a primitive long
     * throws NullPointerException.
     */
    private Long invoiceId;

    private String invoiceNo;

    /**
     * The Integer codes invoiceStatus, opType, releaseType and status accept any value, null
     * included; no range or meaning is enforced in this class.
     */
    private Integer invoiceStatus;

    private Long matchId;

    private Integer opType;

    private Integer releaseType;

    private Long salesbillId;

    private String salesbillNo;

    private Long sellerGroupId;

    private Integer status;

    private BigDecimal taxAmount;

    public BigDecimal getAmountWithTax() {
        return amountWithTax;
    }

    public void setAmountWithTax(BigDecimal amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public BigDecimal getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(BigDecimal amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public Integer getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(Integer invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public Long getMatchId() {
        return matchId;
    }

    public void setMatchId(Long matchId) {
        this.matchId = matchId;
    }

    public Integer getOpType() {
        return opType;
    }

    public void setOpType(Integer opType) {
        this.opType = opType;
    }

    public Integer getReleaseType() {
        return releaseType;
    }

    public void setReleaseType(Integer releaseType) {
        this.releaseType = releaseType;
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

    public Long getSellerGroupId() {
        return sellerGroupId;
    }

    public void setSellerGroupId(Long sellerGroupId) {
        this.sellerGroupId = sellerGroupId;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    /**
     * Like the other setters, stores the value as given, with no rounding or scale change, so 1.0
     * and 1.00 stay distinct under BigDecimal.equals.
     */
    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }
}
