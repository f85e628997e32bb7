/*
 * Carries one invoice's identity, amounts and status flags, its bill relations, and the relations
 * to add and to cancel, as a JSON request for matching an invoice against bills in reconciliation.
 * Accessors are written by hand, and every setter carries the same JSON name as its field, so a
 * field and its setter must be renamed together. Null references are left out when the object is
 * serialized.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * NON_NULL drops only null references; the three primitive booleans are always written and default
 * to false when a request omits them.
 */
@JsonInclude(value = JsonInclude.Include.NON_NULL)
public class ReconInvoiceMatchBillRequest {

    @JsonProperty("invoiceId")
    @ApiModelProperty(value = "发票Id")
    private Long invoiceId;

    @JsonProperty("invoiceCode")
    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    @JsonProperty("invoiceNo")
    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    /**
     * The with-tax, without-tax and tax amounts are stored as given; nothing here relates them to
     * one another.
     */
    @JsonProperty("invoiceAmountWithTax")
    @ApiModelProperty(value = "发票含税金额")
    private BigDecimal invoiceAmountWithTax;

    @JsonProperty("invoiceAmountWithoutTax")
    @ApiModelProperty(value = "发票不含税金额")
    private BigDecimal invoiceAmountWithoutTax;

    @JsonProperty("invoiceTaxAmount")
    @ApiModelProperty(value = "发票税额")
    private BigDecimal invoiceTaxAmount;

    /**
     * The JSON key reconRelationList differs from the Java name; the annotation on
     * setItemRelationList must keep the same key or the list will not bind.
     */
    @JsonProperty("reconRelationList")
    @ApiModelProperty(value = "对账关系")
    private List<ItemRelation> itemRelationList;

    /**
     * Primitive boolean, so a missing key reads as false and cannot be told apart from an explicit
     * false.
     */
    @JsonProperty("isMatch91")
    @ApiModelProperty(value = "是否匹配91")
    private boolean isMatch91;

    @JsonProperty("isNewInvoice")
    @ApiModelProperty(value = "是不是新增的发票")
    private boolean isNewInvoice;

    @JsonProperty("isInvalid")
    @ApiModelProperty(value = "发票的状态是不是作废")
    private boolean isInvalid;

    /**
     * Both relation fields share one type; whether a relation is an addition or a cancellation is
     * known only from the field that holds it.
     */
    @JsonProperty("increaseRelation")
    @ApiModelProperty(value = "新增的关联关系")
    private NotUsingBillInvoiceRelation increaseRelation;

    @JsonProperty("cancelRelation")
    @ApiModelProperty(value = "取消的关联关系")
    private NotUsingBillInvoiceRelation cancelRelation;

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
     * These getters follow the is-convention, giving the bean name match91; the annotations on the
     * field and setter are what keep the JSON key isMatch91, and the same holds for isNewInvoice
     * and isInvalid.
     */
    public boolean isMatch91() {
        return isMatch91;
    }
    public boolean isNewInvoice() {
        return isNewInvoice;
    }
    public boolean isInvalid() {
        return isInvalid;
    }
    public NotUsingBillInvoiceRelation getIncreaseRelation() {
        return increaseRelation;
    }
    public NotUsingBillInvoiceRelation getCancelRelation() {
        return cancelRelation;
    }
    @JsonProperty("invoiceId")
    public void setInvoiceId(Long invoiceId) {
        this.invoiceId = invoiceId;
    }
    @JsonProperty("invoiceCode")
    public void setInvoiceCode(String invoiceCode) {
        this.invoiceCode = invoiceCode;
    }
    @JsonProperty("invoiceNo")
    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }
    @JsonProperty("invoiceAmountWithTax")
    public void setInvoiceAmountWithTax(BigDecimal invoiceAmountWithTax) {
        this.invoiceAmountWithTax = invoiceAmountWithTax;
    }
    @JsonProperty("invoiceAmountWithoutTax")
    public void setInvoiceAmountWithoutTax(BigDecimal invoiceAmountWithoutTax) {
        this.invoiceAmountWithoutTax = invoiceAmountWithoutTax;
    }
    @JsonProperty("invoiceTaxAmount")
    public void setInvoiceTaxAmount(BigDecimal invoiceTaxAmount) {
        this.invoiceTaxAmount = invoiceTaxAmount;
    }
    @JsonProperty("reconRelationList")
    public void setItemRelationList(List<ItemRelation> itemRelationList) {
        this.itemRelationList = itemRelationList;
    }
    @JsonProperty("isMatch91")
    public void setMatch91(boolean match91) {
        isMatch91 = match91;
    }
    @JsonProperty("isNewInvoice")
    public void setNewInvoice(boolean newInvoice) {
        isNewInvoice = newInvoice;
    }
    @JsonProperty("isInvalid")
    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }
    @JsonProperty("increaseRelation")
    public void setIncreaseRelation(NotUsingBillInvoiceRelation increaseRelation) {
        this.increaseRelation = increaseRelation;
    }
    @JsonProperty("cancelRelation")
    public void setCancelRelation(NotUsingBillInvoiceRelation cancelRelation) {
        this.cancelRelation = cancelRelation;
    }
}
