/*
 * Describes one invoice line item for JSON exchange, binding each field to the snake_case key in
 * its @JsonProperty annotation. Every value, amounts, quantity, price and tax rate included, is
 * held as a String. This class therefore does no parsing, rounding or checking, and the text that
 * is set is exactly the text that Jackson writes.
 */
package com.calnelor.phoenix.platform.common.alipay.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

public class InvoiceItemOpenModel {

    private static final long serialVersionUID = 3764927887261174383L;
    /**
     * 发票商品行不含税金额
     */
    @JsonProperty("item_ex_tax_amount")
    private String itemExTaxAmount;

    /**
     * 发票商品行名称
     */
    @JsonProperty("item_name")
    private String itemName;

    /**
     * 发票商品行编码
     */
    @JsonProperty("item_no")
    private String itemNo;

    /**
     * 项目数量
     */
    @JsonProperty("item_quantity")
    private String itemQuantity;

    /**
     * 项目规格
     */
    @JsonProperty("item_spec")
    private String itemSpec;

    /**
     * 项目含税总额
     */
    @JsonProperty("item_sum_amount")
    private String itemSumAmount;

    /**
     * 项目税额
     */
    @JsonProperty("item_tax_amount")
    private String itemTaxAmount;

    /**
     * 发票商品行税率
     */
    @JsonProperty(value = "item_tax_rate")
    private String itemTaxRate;

    /**
     * 项目单位
     */
    @JsonProperty("item_unit")
    private String itemUnit;

    /**
     * 项目单价（元）
     */
    @JsonProperty("item_unit_price")
    private String itemUnitPrice;

    /**
     * 折扣行标识
     */
    @JsonProperty("row_type")
    private String rowType;

    public String getItemExTaxAmount() {
        return itemExTaxAmount;
    }

    /**
     * Nothing here ties this value to itemTaxAmount or itemSumAmount, so any consistency between
     * the three amount fields depends on whoever fills the model.
     */
    public void setItemExTaxAmount(String itemExTaxAmount) {
        this.itemExTaxAmount = itemExTaxAmount;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getItemNo() {
        return itemNo;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public String getItemQuantity() {
        return itemQuantity;
    }

    /**
     * Quantity is text, so "2" and "1.5" pass through unchanged, and a non-numeric value is not
     * rejected either.
     */
    public void setItemQuantity(String itemQuantity) {
        this.itemQuantity = itemQuantity;
    }

    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public String getItemSumAmount() {
        return itemSumAmount;
    }

    /**
     * The tax-inclusive total is stored verbatim, with no recomputation from the unit price and
     * quantity.
     */
    public void setItemSumAmount(String itemSumAmount) {
        this.itemSumAmount = itemSumAmount;
    }

    public String getItemTaxAmount() {
        return itemTaxAmount;
    }

    public void setItemTaxAmount(String itemTaxAmount) {
        this.itemTaxAmount = itemTaxAmount;
    }

    public String getItemTaxRate() {
        return itemTaxRate;
    }

    /**
     * The rate is stored exactly as given; this class does not interpret whether it is written as
     * a fraction or a percentage.
     */
    public void setItemTaxRate(String itemTaxRate) {
        this.itemTaxRate = itemTaxRate;
    }

    public String getItemUnit() {
        return itemUnit;
    }

    public void setItemUnit(String itemUnit) {
        this.itemUnit = itemUnit;
    }

    public String getItemUnitPrice() {
        return itemUnitPrice;
    }

    /**
     * The unit price is kept as text, so no decimal places are added or trimmed here.
     */
    public void setItemUnitPrice(String itemUnitPrice) {
        this.itemUnitPrice = itemUnitPrice;
    }

    public String getRowType() {
        return rowType;
    }

    /**
     * The row type is a free string, and no allowed values are checked in this class.
     */
    public void setRowType(String rowType) {
        this.rowType = rowType;
    }
}
