/*
 * Carries one order, either as a request or as a split result. It holds three money totals, its
 * item list and an opaque pass-through string. Bean validation rejects null totals and a null or
 * empty item list, and it cascades into each OrderItem. toString prints every field, including the
 * full item list.
 */
package com.calnelor.phoenix.split.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

import org.hibernate.validator.constraints.Length;

@ApiModel
public class OrderInfo {

    /**
     * The three totals are only checked for presence. No constraint here ties them to each other
     * or to the item amounts.
     */
    @ApiModelProperty(value = "含税金额", required = true)
    @NotNull(message = "含税金额不能为空")
    private BigDecimal amountWithTax;

    @ApiModelProperty(value = "不含税金额", required = true)
    @NotNull(message = "不含税金额不能为空")
    private BigDecimal amountWithoutTax;

    @ApiModelProperty(value = "税额", required = true)
    @NotNull(message = "税额不能为空")
    private BigDecimal taxAmount;

    @ApiModelProperty(value = "明细", required = true)
    @NotEmpty(message = "明细不能为空")
    @Valid
    private List<OrderItem> orderItems;

    /**
     * The cap is 10240 characters. A null value passes, because the length check only applies to
     * non-null strings.
     */
    @ApiModelProperty(value = "透传扩展属性")
    @Length(max = 10240, message = "透传扩展属性长度不能超过200")
    private String extInfo;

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

    public BigDecimal getTaxAmount() {
        return taxAmount;
    }

    public void setTaxAmount(BigDecimal taxAmount) {
        this.taxAmount = taxAmount;
    }

    public List<OrderItem> getOrderItems() {
        return orderItems;
    }

    public void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }

    public String getExtInfo() {
        return extInfo;
    }

    public void setExtInfo(String extInfo) {
        this.extInfo = extInfo;
    }

    @Override
    public String toString() {
        // The output embeds each item's own toString, so log lines grow with the number of items.
        return "OrderInfo{"
                + "amountWithTax=" + amountWithTax
                + ", amountWithoutTax=" + amountWithoutTax
                + ", taxAmount=" + taxAmount
                + ", orderItems=" + orderItems
                + ", extInfo='" + extInfo + '\''
                + '}';
    }
}
