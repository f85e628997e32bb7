/*
 * Carries one invoice's identity, its with-tax, without-tax and tax amounts, an invalidated flag
 * and a list of ItemRelation entries. Jackson binds it to and from JSON through the @JsonProperty
 * names on the fields and setters. It holds no logic: each getter returns the stored reference and
 * each setter replaces it.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.math.BigDecimal;
import java.util.List;

public class NotUsingBillInvoiceRelation {
    /**
     * invoiceId
     */
    @JsonProperty("invoiceId")
    private Long invoiceId;

    /**
     * invoiceCode
     */
    @JsonProperty("invoiceCode")
    private String invoiceCode;

    /**
     * invoiceNo
     */
    @JsonProperty("invoiceNo")
    private String invoiceNo;

    /**
     * 发票金额(含税)
     */
    @JsonProperty("invoiceAmountWithTax")
    private BigDecimal invoiceAmountWithTax;

    /**
     * 发票金额(不含税)
     */
    @JsonProperty("invoiceAmountWithoutTax")
    private BigDecimal invoiceAmountWithoutTax;

    /**
     * 发票税额
     */
    @JsonProperty("invoiceTaxAmount")
    private BigDecimal invoiceTaxAmount;

    /**
     * The JSON key is reconRelationList, while the Java field and accessors use itemRelationList,
     * so payloads must use the key and not the field name.
     */
    @JsonProperty("reconRelationList")
    private List<ItemRelation> itemRelationList;

    /**
     * 已作废发票标志
     */
    @JsonProperty("isInvalid")
    private boolean isInvalid;

    public Long getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceCode() {
        return invoiceCode;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public BigDecimal getInvoiceAmountWithTax() {
        return invoiceAmountWithTax;
    }

    public BigDecimal getInvoiceAmountWithoutTax() {
        return invoiceAmountWithoutTax;
    }

    public BigDecimal getInvoiceTaxAmount() {
        return invoiceTaxAmount;
    }

    public List<ItemRelation> getItemRelationList() {
        return itemRelationList;
    }

    /**
     * The flag is a primitive boolean, so when the key is absent from the input it stays false
     * rather than null.
     */
    public boolean isInvalid() {
        return isInvalid;
    }

    @JsonProperty("invoiceId")
    public void setInvoiceId(final Long invoiceId) {
        this.invoiceId = invoiceId;
    }

    @JsonProperty("invoiceCode")
    public void setInvoiceCode(final String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }

    @JsonProperty("invoiceNo")
    public void setInvoiceNo(final String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * The three amounts are set independently, and nothing in this class keeps the with-tax amount
     * equal to the without-tax amount plus the tax amount.
     */
    @JsonProperty("invoiceAmountWithTax")
    public void setInvoiceAmountWithTax(final BigDecimal invoiceAmountWithTax) {
        this.invoiceAmountWithTax = invoiceAmountWithTax;
    }

    @JsonProperty("invoiceAmountWithoutTax")
    public void setInvoiceAmountWithoutTax(final BigDecimal invoiceAmountWithoutTax) {
        this.invoiceAmountWithoutTax = invoiceAmountWithoutTax;
    }

    @JsonProperty("invoiceTaxAmount")
    public void setInvoiceTaxAmount(final BigDecimal invoiceTaxAmount) {
        this.invoiceTaxAmount = invoiceTaxAmount;
    }

    @JsonProperty("reconRelationList")
    public void setItemRelationList(final List<ItemRelation> itemRelationList) {
        this.itemRelationList = itemRelationList;
    }

    /**
     * The annotation binds the key isInvalid to this setter, whose bean-style property name would
     * otherwise be invalid.
     */
    @JsonProperty("isInvalid")
    public void setInvalid(final boolean invalid) {
        isInvalid = invalid;
    }
}
