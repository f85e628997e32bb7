/*
 * Wraps a batch of orders to be issued together with the source, batch number, cusotmerNo and
 * groupId that apply to the whole list. Each element of orderList is an OrderVO typed to
 * OrderDetailVO lines. equals and hashCode cover all five fields, so two requests are equal only
 * when their lists hold equal orders in the same order.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

/**
 * 订单开具请求
 */
@ApiModel(description = "订单开具请求")
public class OrderRequest {

    @ApiModelProperty("订单来源")
    private String source;

    @ApiModelProperty("订单批次号")
    private String importBatchNo;

    @ApiModelProperty("订单批渠道")
    private String cusotmerNo;

    @ApiModelProperty("租户id")
    private Long groupId;

    @ApiModelProperty("单据主信息")
    private List<OrderVO<OrderDetailVO>> orderList;

    public String getSource() {
        return source;
    }

    public String getImportBatchNo() {
        return importBatchNo;
    }

    public String getCusotmerNo() {
        return cusotmerNo;
    }

    public Long getGroupId() {
        return groupId;
    }

    public List<OrderVO<OrderDetailVO>> getOrderList() {
        return orderList;
    }

    public void setSource(final String source) {
        this.source = source;
    }

    public void setImportBatchNo(final String importBatchNo) {
        this.importBatchNo = importBatchNo;
    }

    public void setCusotmerNo(final String cusotmerNo) {
        this.cusotmerNo = cusotmerNo;
    }

    public void setGroupId(final Long groupId) {
        this.groupId = groupId;
    }

    /**
     * Keeps the caller's list itself, so the request and the caller share it afterwards.
     */
    public void setOrderList(final List<OrderVO<OrderDetailVO>> orderList) {
        this.orderList = orderList;
    }

    /**
     * Checks groupId first, then the four other fields, each with a null-safe test in which two
     * nulls match; the canEqual call on other keeps the result symmetric against subclasses that
     * narrow it.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderRequest)) return false;
        final OrderRequest other = (OrderRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$groupId = this.getGroupId();
        final Object other$groupId = other.getGroupId();
        if (this$groupId == null ? other$groupId != null : !this$groupId.equals(other$groupId)) return false;
        final Object this$source = this.getSource();
        final Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) return false;
        final Object this$importBatchNo = this.getImportBatchNo();
        final Object other$importBatchNo = other.getImportBatchNo();
        if (this$importBatchNo == null ? other$importBatchNo != null : !this$importBatchNo.equals(other$importBatchNo))
            return false;
        final Object this$cusotmerNo = this.getCusotmerNo();
        final Object other$cusotmerNo = other.getCusotmerNo();
        if (this$cusotmerNo == null ? other$cusotmerNo != null : !this$cusotmerNo.equals(other$cusotmerNo))
            return false;
        final Object this$orderList = this.getOrderList();
        final Object other$orderList = other.getOrderList();
        if (this$orderList == null ? other$orderList != null : !this$orderList.equals(other$orderList)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof OrderRequest;
    }

    /**
     * With all five fields null, result goes 1 to 102 to 6061 to 357642 to 21100921 to 1244954382,
     * each step being result * 59 + 43; a non-null field adds its own hash in place of 43 at the
     * same position, and larger values wrap in int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $groupId = this.getGroupId();
        result = result * PRIME + ($groupId == null ? 43 : $groupId.hashCode());
        final Object $source = this.getSource();
        result = result * PRIME + ($source == null ? 43 : $source.hashCode());
        final Object $importBatchNo = this.getImportBatchNo();
        result = result * PRIME + ($importBatchNo == null ? 43 : $importBatchNo.hashCode());
        final Object $cusotmerNo = this.getCusotmerNo();
        result = result * PRIME + ($cusotmerNo == null ? 43 : $cusotmerNo.hashCode());
        final Object $orderList = this.getOrderList();
        result = result * PRIME + ($orderList == null ? 43 : $orderList.hashCode());
        return result;
    }

    /**
     * Lists every field; orderList prints each OrderVO through its own toString, so a big batch
     * yields long text.
     */
    public String toString() {
        return "OrderRequest(source=" + this.getSource() + ", importBatchNo=" + this.getImportBatchNo() + ", cusotmerNo=" + this.getCusotmerNo() + ", groupId=" + this.getGroupId() + ", orderList=" + this.getOrderList() + ")";
    }
}
