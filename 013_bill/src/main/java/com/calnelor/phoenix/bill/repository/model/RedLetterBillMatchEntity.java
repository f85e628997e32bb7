/*
 * Carries one red-letter bill match record as mutable fields with plain getters and setters and no
 * other logic. It ties a batch number, a bizorder id and invoice ids to invoice code, number,
 * amounts, issuance reason, statuses and create and modify timestamps. Each property lines up with
 * a snake_case column filtered by RedLetterBillMatchExample, for example bizorderId with
 * bizorder_id.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

/**
 * Every field declared here is a boxed number, String, BigDecimal or Date, so an unset value reads
 * as null, never 0 or false.
 */
public class RedLetterBillMatchEntity extends BaseEntity {
    private Long batchNo;

    private Long bizorderId;

    private Long blueInvoiceId;

    private Date createAt;

    private String invoiceCode;

    /**
     * The three amounts are BigDecimal, which holds exact decimals with their scale; nothing here
     * keeps gross, net and tax consistent with each other.
     */
    private BigDecimal invoiceGrossAmount;

    private Long invoiceId;

    /**
     * Byte, like the matching criterion methods, so it holds only -128 through 127.
     */
    private Byte invoiceIssuanceReason;

    private BigDecimal invoiceNetAmount;

    private String invoiceNumber;

    private BigDecimal invoiceTaxAmount;

    private Date modifyAt;

    private Integer redInvoiceStatus;

    private String redLetterNo;

    /**
     * The column fragments for this field in RedLetterBillMatchExample are backquoted, unlike
     * those of the other fields.
     */
    private Integer status;

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    public Long getBizorderId() {
        return bizorderId;
    }

    public void setBizorderId(Long bizorderId) {
        this.bizorderId = bizorderId;
    }

    public Long getBlueInvoiceId() {
        return blueInvoiceId;
    }

    public void setBlueInvoiceId(Long blueInvoiceId) {
        this.blueInvoiceId = blueInvoiceId;
    }

    /**
     * Hands back the stored Date object itself, so mutating it changes this entity; setCreateAt,
     * getModifyAt and setModifyAt share Dates by reference in the same way.
     */
    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    public BigDecimal getInvoiceGrossAmount() {
        return invoiceGrossAmount;
    }

    public void setInvoiceGrossAmount(BigDecimal invoiceGrossAmount) {
        this.invoiceGrossAmount = invoiceGrossAmount;
    }

    public Long getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    public Byte getInvoiceIssuanceReason() {
        return invoiceIssuanceReason;
    }

    public void setInvoiceIssuanceReason(Byte invoiceIssuanceReason) {
        this.invoiceIssuanceReason = invoiceIssuanceReason;
    }

    public BigDecimal getInvoiceNetAmount() {
        return invoiceNetAmount;
    }

    public void setInvoiceNetAmount(BigDecimal invoiceNetAmount) {
        this.invoiceNetAmount = invoiceNetAmount;
    }

    public String getInvoiceNumber() {
        return invoiceNumber;
    }

    public void setInvoiceNumber(String invoiceNumber) {
        this.invoiceNumber = invoiceNumber;
    }

    public BigDecimal getInvoiceTaxAmount() {
        return invoiceTaxAmount;
    }

    public void setInvoiceTaxAmount(BigDecimal invoiceTaxAmount) {
        this.invoiceTaxAmount = invoiceTaxAmount;
    }

    public Date getModifyAt() {
        return modifyAt;
    }

    public void setModifyAt(Date modifyAt) {
        this.modifyAt = modifyAt;
    }

    public Integer getRedInvoiceStatus() {
        return redInvoiceStatus;
    }

    public void setRedInvoiceStatus(Integer redInvoiceStatus) {
        this.redInvoiceStatus = redInvoiceStatus;
    }

    public String getRedLetterNo() {
        return redLetterNo;
    }

    public void setRedLetterNo(String redLetterNo) {
        this.redLetterNo = redLetterNo;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
