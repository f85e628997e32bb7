/*
 * Bundles the split settings, meaning the split type, the retention rule and an amount, with the
 * orders to split, each typed to OrderSplitDetailVO lines. Both split codes are plain Integers
 * with no check here, and equals, hashCode and toString cover all four fields through the getters.
 * A no-argument constructor and a setter per field let a JSON reader fill an empty instance, while
 * the four-argument constructor builds one directly.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

/**
 * 订单拆分请求
 */
@ApiModel("订单拆分请求")
public class OrderSplitRequest {

    /**
     * Per the description 1 means by quantity and 2 by amount; other numbers or null are stored as
     * given.
     */
    @ApiModelProperty("拆分规则 1-按数量 2-按金额 ")
    private Integer splitType;

    /**
     * Per the description 1 keeps the unit price and 2 keeps the quantity; nothing in this class
     * ties this choice to splitType.
     */
    @ApiModelProperty("拆分保留规则 1-单价不变 2-数量不变")
    private Integer splitRule;

    /**
     * Request-level amount, separate from the splitAmount each OrderSplitDetailVO line carries; it
     * travels as a JSON string and is compared with BigDecimal.equals, so 10.0 and 10.00 differ.
     */
    @ApiModelProperty("拆分金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal splitAmount;

    @ApiModelProperty("拆分订单信息")
    private List<OrderVO<OrderSplitDetailVO>> orderList;

    public Integer getSplitType() {
        return splitType;
    }

    public Integer getSplitRule() {
        return splitRule;
    }

    public BigDecimal getSplitAmount() {
        return splitAmount;
    }

    public List<OrderVO<OrderSplitDetailVO>> getOrderList() {
        return orderList;
    }

    public void setSplitType(final Integer splitType) {
        this.splitType = splitType;
    }

    public void setSplitRule(final Integer splitRule) {
        this.splitRule = splitRule;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setSplitAmount(final BigDecimal splitAmount) {
        this.splitAmount = splitAmount;
    }

    public void setOrderList(final List<OrderVO<OrderSplitDetailVO>> orderList) {
        this.orderList = orderList;
    }

    /**
     * Null-safe comparison of all four fields in declaration order; the list check follows
     * List.equals, so the same orders in a different sequence make the requests unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderSplitRequest)) return false;
        final OrderSplitRequest other = (OrderSplitRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$splitType = this.getSplitType();
        final Object other$splitType = other.getSplitType();
        if (this$splitType == null ? other$splitType != null : !this$splitType.equals(other$splitType)) return false;
        final Object this$splitRule = this.getSplitRule();
        final Object other$splitRule = other.getSplitRule();
        if (this$splitRule == null ? other$splitRule != null : !this$splitRule.equals(other$splitRule)) return false;
        final Object this$splitAmount = this.getSplitAmount();
        final Object other$splitAmount = other.getSplitAmount();
        if (this$splitAmount == null ? other$splitAmount != null : !this$splitAmount.equals(other$splitAmount))
            return false;
        final Object this$orderList = this.getOrderList();
        final Object other$orderList = other.getOrderList();
        if (this$orderList == null ? other$orderList != null : !this$orderList.equals(other$orderList)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OrderSplitRequest;
    }

    /**
     * With all fields null the result runs 1, 102, 6061, 357642, 21100921, each step being result
     * * 59 + 43; a non-null field adds its hash instead of 43.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $splitType = this.getSplitType();
        result = result * PRIME + ($splitType == null ? 43 : $splitType.hashCode());
        final Object $splitRule = this.getSplitRule();
        result = result * PRIME + ($splitRule == null ? 43 : $splitRule.hashCode());
        final Object $splitAmount = this.getSplitAmount();
        result = result * PRIME + ($splitAmount == null ? 43 : $splitAmount.hashCode());
        final Object $orderList = this.getOrderList();
        result = result * PRIME + ($orderList == null ? 43 : $orderList.hashCode());
        return result;
    }

    public String toString() {
        return "OrderSplitRequest(splitType=" + this.getSplitType() + ", splitRule=" + this.getSplitRule() + ", splitAmount=" + this.getSplitAmount() + ", orderList=" + this.getOrderList() + ")";
    }

    /**
     * Takes the list by reference, so later changes the caller makes to it show up in this
     * request.
     */
    public OrderSplitRequest(final Integer splitType, final Integer splitRule, final BigDecimal splitAmount, final List<OrderVO<OrderSplitDetailVO>> orderList) {
        this.splitType = splitType;
        this.splitRule = splitRule;
        this.splitAmount = splitAmount;
        this.orderList = orderList;
    }

    /**
     * Leaves every field null; JSON readers such as Jackson need it by default to create an
     * instance before filling it through the setters.
     */
    public OrderSplitRequest() {

    }
}
