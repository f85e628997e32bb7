/*
 * Carries the result of splitting order details: the orders produced, each an OrderVO typed by
 * OrderSplitDetailVO, plus the ids of the detail items that were split. It is a plain bean with
 * getters, setters, a no-argument constructor and an all-arguments constructor. Equality, hashing
 * and toString all use the same two lists.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 订单拆分信息
 */
@ApiModel("订单明细拆分返回")
public class OrderSplitResult {

    @ApiModelProperty("订单集合")
    private List<OrderVO<OrderSplitDetailVO>> orderList;

    @ApiModelProperty("被拆分的明细id集合")
    private List<String> splitItemIdList;

    public List<OrderVO<OrderSplitDetailVO>> getOrderList() {
        return this.orderList;
    }

    public List<String> getSplitItemIdList() {
        return this.splitItemIdList;
    }

    public void setOrderList(final List<OrderVO<OrderSplitDetailVO>> orderList) {
        this.orderList = orderList;
    }

    public void setSplitItemIdList(final List<String> splitItemIdList) {
        this.splitItemIdList = splitItemIdList;
    }

    /**
     * Two instances are equal only when each list is equal or both are null, and the other side's
     * canEqual accepts this one. A subclass that narrows canEqual therefore never compares equal
     * to a plain instance.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderSplitResult)) {
            return false;
        }
        final OrderSplitResult other = (OrderSplitResult) o;
        if (!other.canEqual(this)) {
            return false;
        }
        final Object this$orderList = this.getOrderList();
        final Object other$orderList = other.getOrderList();
        if (this$orderList == null ? other$orderList != null : !this$orderList.equals(other$orderList)) {
            return false;
        }
        final Object this$splitItemIdList = this.getSplitItemIdList();
        final Object other$splitItemIdList = other.getSplitItemIdList();
        if (this$splitItemIdList == null ? other$splitItemIdList != null : !this$splitItemIdList.equals(other$splitItemIdList)) {
            return false;
        }
        return true;
    }

    /**
     * Protected so a subclass can override it and refuse equality with this base type.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderSplitResult;
    }

    /**
     * Uses the same two fields as equals, so equal results hash alike. A null list adds 43, so
     * when both lists are null the hash is (1*59+43)*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $orderList = this.getOrderList();
        result = result * PRIME + ($orderList == null ? 43 : $orderList.hashCode());
        final Object $splitItemIdList = this.getSplitItemIdList();
        result = result * PRIME + ($splitItemIdList == null ? 43 : $splitItemIdList.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OrderSplitResult(orderList=" + this.getOrderList() + ", splitItemIdList=" + this.getSplitItemIdList() + ")";
    }

    public OrderSplitResult(final List<OrderVO<OrderSplitDetailVO>> orderList, final List<String> splitItemIdList) {
        this.orderList = orderList;
        this.splitItemIdList = splitItemIdList;
    }

    public OrderSplitResult() {
    }
}
