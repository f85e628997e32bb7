/*
 * Links an invoice to the sales bill item ids it covers. Alongside the ids it holds the invoice
 * code and number, a batch number, and the with-tax, tax, without-tax and discount figures. Each
 * JsonProperty pins the JSON key to the same name as its field, and ApiModelProperty labels the
 * field for Swagger docs. The amounts and the discount are kept as strings, so no arithmetic or
 * format check happens here, and parsing falls to whoever reads them.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 *
 * 发票与单据中间表
 *
 */
public class InvoiceModel {
    /**
     * 单据明细id
     */
    @JsonProperty("salesBillItemList")
    @ApiModelProperty(value = "单据明细id")
    private List<Long> salesBillItemList;

    /**
     * 批次号码
     */
    @JsonProperty("batchNo")
    @ApiModelProperty(value = "批次号")
    private Long batchNo;

    /**
     * 发票代码
     */
    @JsonProperty("invoiceCode")
    @ApiModelProperty(value = "发票代码")
    private String invoiceCode;

    /**
     * 发票号码
     */
    @JsonProperty("invoiceNo")
    @ApiModelProperty(value = "发票号码")
    private String invoiceNo;

    /**
     * 含税金额
     */
    @JsonProperty("amountWithTax")
    @ApiModelProperty(value = "含税金额")
    private String amountWithTax;

    /**
     * 税额
     */
    @JsonProperty("taxAmount")
    @ApiModelProperty(value = "税额")
    private String taxAmount;

    /**
     * 不含税金额
     */
    @JsonProperty("amountWithoutTax")
    @ApiModelProperty(value = "不含税金额")
    private String amountWithoutTax;

    /**
     * 折扣
     */
    @JsonProperty("discount")
    @ApiModelProperty(value = "折扣")
    private String discount;



    /**
     * This returns the held list itself, not a copy, and null if it was never set.
     */
    public List<Long> getSalesBillItemList() {
        return salesBillItemList;
    }

    /**
     * The reference is kept as passed, so the caller and this model share one list.
     */
    public void setSalesBillItemList(List<Long> salesBillItemList) {
        this.salesBillItemList = salesBillItemList;
    }

    public Long getBatchNo() {
        return batchNo;
    }

    /**
     * batchNo is a boxed Long, so null stays possible and callers unboxing it must check first.
     */
    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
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

    public String getAmountWithTax() {
        return amountWithTax;
    }

    /**
     * The amount is stored as raw text, and nothing here checks that amountWithTax equals
     * amountWithoutTax plus taxAmount.
     */
    public void setAmountWithTax(String amountWithTax) {
        this.amountWithTax = amountWithTax;
    }

    public String getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(String taxAmount) {
        this.taxAmount = taxAmount;
    }

    public String getAmountWithoutTax() {
        return amountWithoutTax;
    }

    public void setAmountWithoutTax(String amountWithoutTax) {
        this.amountWithoutTax = amountWithoutTax;
    }

    public String getDiscount() {
        return discount;
    }

    /**
     * discount is free text with no range or format enforced, so any string, including an empty
     * one, is accepted.
     */
    public void setDiscount(String discount) {
        this.discount = discount;
    }
}
