/*
 * Holds one row linking a sales bill to an invoice: the invoice's own totals and codes, the
 * amounts matched on the bill side and on the invoice side, a match type, a status and create and
 * update timestamps. Every field is a nullable wrapper or reference with a plain getter and
 * setter, so the class carries no logic, defaults or checks of its own. Values are filled in and
 * read back by whatever maps rows to objects. The companion Example class filters on the same data
 * through snake_case column names, e.g. billMatchedAmountWithTax becomes
 * bill_matched_amount_with_tax.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

public class OrdNotusingBillAndInvoiceRelationsEntity extends BaseEntity {
    /**
     * Amount matched on the bill side including tax. The with-tax, without-tax and tax fields are
     * set independently, and no setter checks that with-tax equals without-tax plus tax.
     */
    private BigDecimal billMatchedAmountWithTax;

    private BigDecimal billMatchedAmountWithoutTax;

    private BigDecimal billMatchedTaxAmount;

    private Date createTime;

    /**
     * The invoice's full totals, kept beside the matched amounts so a row records both the whole
     * invoice and the part of it that was matched; null until set, like every field here.
     */
    private BigDecimal invoiceAmountWithTax;

    private BigDecimal invoiceAmountWithoutTax;

    private String invoiceCode;

    private Long invoiceId;

    private BigDecimal invoiceMatchedAmountWithTax;

    private BigDecimal invoiceMatchedAmountWithoutTax;

    private BigDecimal invoiceMatchedTaxAmount;

    private String invoiceNo;

    private BigDecimal invoiceTaxAmount;

    /**
     * An Integer code with no range check: any value, null included, is stored as given.
     */
    private Integer matchType;

    private Long salesbillId;

    private String salesbillNo;

    /**
     * An Integer code stored without validation; the Example class queries its column under a
     * backtick-quoted name.
     */
    private Integer status;

    private Date updateTime;

    public BigDecimal getBillMatchedAmountWithTax() {
        return billMatchedAmountWithTax;
    }

    public void setBillMatchedAmountWithTax(BigDecimal billMatchedAmountWithTax) {
        this.billMatchedAmountWithTax = billMatchedAmountWithTax;
    }

    public BigDecimal getBillMatchedAmountWithoutTax() {
        return billMatchedAmountWithoutTax;
    }

    public void setBillMatchedAmountWithoutTax(BigDecimal billMatchedAmountWithoutTax) {
        this.billMatchedAmountWithoutTax = billMatchedAmountWithoutTax;
    }

    public BigDecimal getBillMatchedTaxAmount() {
        return billMatchedTaxAmount;
    }

    public void setBillMatchedTaxAmount(BigDecimal billMatchedTaxAmount) {
        this.billMatchedTaxAmount = billMatchedTaxAmount;
    }

    public Date getCreateTime() {
        return createTime;
    }

    /**
     * Stores the Date object passed in, not a copy, so later changes to that object show through
     * getCreateTime. setUpdateTime works the same way.
     */
    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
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

    public BigDecimal getInvoiceMatchedAmountWithTax() {
        return invoiceMatchedAmountWithTax;
    }

    public void setInvoiceMatchedAmountWithTax(BigDecimal invoiceMatchedAmountWithTax) {
        this.invoiceMatchedAmountWithTax = invoiceMatchedAmountWithTax;
    }

    public BigDecimal getInvoiceMatchedAmountWithoutTax() {
        return invoiceMatchedAmountWithoutTax;
    }

    public void setInvoiceMatchedAmountWithoutTax(BigDecimal invoiceMatchedAmountWithoutTax) {
        this.invoiceMatchedAmountWithoutTax = invoiceMatchedAmountWithoutTax;
    }

    public BigDecimal getInvoiceMatchedTaxAmount() {
        return invoiceMatchedTaxAmount;
    }

    public void setInvoiceMatchedTaxAmount(BigDecimal invoiceMatchedTaxAmount) {
        this.invoiceMatchedTaxAmount = invoiceMatchedTaxAmount;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public BigDecimal getInvoiceTaxAmount() {
        return invoiceTaxAmount;
    }

    public void setInvoiceTaxAmount(BigDecimal invoiceTaxAmount) {
        this.invoiceTaxAmount = invoiceTaxAmount;
    }

    public Integer getMatchType() {
        return matchType;
    }

    public void setMatchType(Integer matchType) {
        this.matchType = matchType;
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

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
