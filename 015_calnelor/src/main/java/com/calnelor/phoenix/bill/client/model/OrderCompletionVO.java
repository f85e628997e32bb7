/*
 * Carries the result of order completion: the order with its detail items and the tax conversion
 * information for it, where the order may be null and only the tax info returned. It is built
 * either in one step through the two-argument constructor or empty and then filled through
 * setters. Both fields feed equals, hashCode and toString, so they alone define identity.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 订单补全信息
 */
@ApiModel(description = "订单补全信息")
public class OrderCompletionVO {
    /**
     * 订单信息
     */
    @ApiModelProperty(value = "订单信息")
    OrderVO<OrderDetailVO> bizOrder;

    /**
     * 税转信息
     */
    @ApiModelProperty(value = "税转信息(bizOrder为null时,通过手工添加商品后再补全)")
    private TaxConvertCodeInfo taxConvertCodeInfo;

    public OrderVO<OrderDetailVO> getBizOrder() {
        return this.bizOrder;
    }

    public TaxConvertCodeInfo getTaxConvertCodeInfo() {
        return this.taxConvertCodeInfo;
    }

    public void setBizOrder(final OrderVO<OrderDetailVO> bizOrder) {
        this.bizOrder = bizOrder;
    }

    public void setTaxConvertCodeInfo(final TaxConvertCodeInfo taxConvertCodeInfo) {
        this.taxConvertCodeInfo = taxConvertCodeInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderCompletionVO)) return false;
        final OrderCompletionVO other = (OrderCompletionVO) o;
        // Calling canEqual on the other side keeps equality symmetric when a subclass narrows
        // canEqual.
        if (!other.canEqual(this)) return false;
        final Object this$bizOrder = this.getBizOrder();
        final Object other$bizOrder = other.getBizOrder();
        if (this$bizOrder == null ? other$bizOrder != null : !this$bizOrder.equals(other$bizOrder))
            return false;
        final Object this$taxConvertCodeInfo = this.getTaxConvertCodeInfo();
        final Object other$taxConvertCodeInfo = other.getTaxConvertCodeInfo();
        if (this$taxConvertCodeInfo == null ? other$taxConvertCodeInfo != null : !this$taxConvertCodeInfo.equals(other$taxConvertCodeInfo))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OrderCompletionVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $bizOrder = this.getBizOrder();
        // Result becomes result times 59 plus each field's hash, with 43 for null, so an instance
        // with both fields null hashes to (1*59+43)*59+43 = 6061.
        result = result * PRIME + ($bizOrder == null ? 43 : $bizOrder.hashCode());
        final Object $taxConvertCodeInfo = this.getTaxConvertCodeInfo();
        result = result * PRIME + ($taxConvertCodeInfo == null ? 43 : $taxConvertCodeInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OrderCompletionVO(bizOrder=" + this.getBizOrder() + ", taxConvertCodeInfo=" + this.getTaxConvertCodeInfo() + ")";
    }

    /**
     * Assigns both fields as given, without copying or null checks.
     */
    public OrderCompletionVO(final OrderVO<OrderDetailVO> bizOrder, final TaxConvertCodeInfo taxConvertCodeInfo) {
        this.bizOrder = bizOrder;
        this.taxConvertCodeInfo = taxConvertCodeInfo;
    }

    /**
     * Declared explicitly because defining the two-argument constructor removes Java's default
     * one; it leaves both fields null.
     */
    public OrderCompletionVO() {
    }
}
