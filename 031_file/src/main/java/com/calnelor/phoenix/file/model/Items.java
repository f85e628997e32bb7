/*
 * Models one invoice detail line inside an ExportDetailRequest: the detail id, whether the line is
 * a recommended one, and the remaining and recommended quantities and tax-exclusive amounts. Every
 * quantity and amount is kept as a string, so this class does no arithmetic or format checks. A
 * caller that parses them, for instance into BigDecimal, must handle null or malformed text.
 */
package com.calnelor.phoenix.file.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModelProperty;

public class Items {
    @JsonProperty("invoiceItemId")
    @ApiModelProperty(value = "发票明细Id")
    private String invoiceItemId;

    /**
     * This is a Boolean wrapper, so null means the JSON left the flag out. Its accessors drop the
     * "is" prefix and are named getRecommendItem and setRecommendItem.
     */
    @JsonProperty("isRecommendItem")
    @ApiModelProperty(value = "是否推荐明细")
    private Boolean isRecommendItem;

    @JsonProperty("recommendReverseQuantity")
    @ApiModelProperty(value = "剩余数量")
    private String recommendReverseQuantity;

    @JsonProperty("recommendReverseAmountWithoutTax")
    @ApiModelProperty(value = "剩余金额（不含税）")
    private String recommendReverseAmountWithoutTax;

    @JsonProperty("recommendQuantity")
    @ApiModelProperty(value = "推荐数量")
    private String recommendQuantity;

    /**
     * Holds the recommended tax-exclusive amount, which pairs with recommendQuantity above; the
     * two are independent strings with no check that they agree.
     */
    @JsonProperty("recommendWithoutAmount")
    @ApiModelProperty(value = "推荐金额（不含税）")
    private String recommendWithoutAmount;

    public String getInvoiceItemId() {
        return invoiceItemId;
    }

    public void setInvoiceItemId(String invoiceItemId) {
        this.invoiceItemId = invoiceItemId;
    }

    public Boolean getRecommendItem() {
        return isRecommendItem;
    }

    public void setRecommendItem(Boolean recommendItem) {
        isRecommendItem = recommendItem;
    }

    public String getRecommendReverseQuantity() {
        return recommendReverseQuantity;
    }

    public void setRecommendReverseQuantity(String recommendReverseQuantity) {
        this.recommendReverseQuantity = recommendReverseQuantity;
    }

    public String getRecommendReverseAmountWithoutTax() {
        return recommendReverseAmountWithoutTax;
    }

    public void setRecommendReverseAmountWithoutTax(String recommendReverseAmountWithoutTax) {
        this.recommendReverseAmountWithoutTax = recommendReverseAmountWithoutTax;
    }

    public String getRecommendQuantity() {
        return recommendQuantity;
    }

    public void setRecommendQuantity(String recommendQuantity) {
        this.recommendQuantity = recommendQuantity;
    }

    public String getRecommendWithoutAmount() {
        return recommendWithoutAmount;
    }

    public void setRecommendWithoutAmount(String recommendWithoutAmount) {
        this.recommendWithoutAmount = recommendWithoutAmount;
    }
}
