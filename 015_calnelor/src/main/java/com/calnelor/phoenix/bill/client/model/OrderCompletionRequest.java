/*
 * Carries the input for completing an order: the order's primary key id, a goods tax conversion
 * code, and optionally the order itself as an OrderVO of OrderDetailVO items. Callers fill it
 * through setters after the implicit no-argument constructor. equals, canEqual, hashCode and
 * toString all read the fields through the getters, so these three fields alone define identity.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 订单补全请求信息
 */
@ApiModel(description="订单查询对象")
public class OrderCompletionRequest {
    /**
     * 订单主键Id
     */
    @ApiModelProperty(value="订单主键Id")
    private Long bizOrderId;
    /**
     * 商品税转码
     */
    @ApiModelProperty(value="商品税转码")
    private String taxConvertCode;
    /**
     * 单据信息
     */
    @ApiModelProperty(value="单据信息")
    private OrderVO<OrderDetailVO> bizOrder;

    public Long getBizOrderId() {
        return bizOrderId;
    }

    public String getTaxConvertCode() {
        return taxConvertCode;
    }

    public OrderVO<OrderDetailVO> getBizOrder() {
        return this.bizOrder;
    }

    public void setBizOrderId(final Long bizOrderId) {
        this.bizOrderId = bizOrderId;
    }

    public void setTaxConvertCode(final String taxConvertCode) {
        this.taxConvertCode = taxConvertCode;
    }

    public void setBizOrder(final OrderVO<OrderDetailVO> bizOrder) {
        this.bizOrder = bizOrder;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof OrderCompletionRequest)) return false;
        final OrderCompletionRequest other = (OrderCompletionRequest) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse
        // equality, keeping the check symmetric in both directions.
        if (!other.canEqual(this)) return false;
        final Object this$bizOrderId = this.getBizOrderId();
        final Object other$bizOrderId = other.getBizOrderId();
        // Two null ids count as equal; a null on one side only, or differing values, ends the
        // comparison with false.
        if (this$bizOrderId == null ? other$bizOrderId != null : !this$bizOrderId.equals(other$bizOrderId))
            return false;
        final Object this$taxConvertCode = this.getTaxConvertCode();
        final Object other$taxConvertCode = other.getTaxConvertCode();
        if (this$taxConvertCode == null ? other$taxConvertCode != null : !this$taxConvertCode.equals(other$taxConvertCode))
            return false;
        final Object this$bizOrder = this.getBizOrder();
        final Object other$bizOrder = other.getBizOrder();
        if (this$bizOrder == null ? other$bizOrder != null : !this$bizOrder.equals(other$bizOrder))
            return false;
        return true;
    }

    /**
     * Returns true for any instance of this class or a subclass; equals calls it on the other
     * object, not on this one.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderCompletionRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $bizOrderId = this.getBizOrderId();
        // Each field folds in as result times 59 plus its hash, with 43 standing for null; with
        // all three fields null this gives 1*59+43=102, then 102*59+43=6061, then
        // 6061*59+43=357642.
        result = result * PRIME + ($bizOrderId == null ? 43 : $bizOrderId.hashCode());
        final Object $taxConvertCode = this.getTaxConvertCode();
        result = result * PRIME + ($taxConvertCode == null ? 43 : $taxConvertCode.hashCode());
        final Object $bizOrder = this.getBizOrder();
        result = result * PRIME + ($bizOrder == null ? 43 : $bizOrder.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "OrderCompletionRequest(bizOrderId=" + this.getBizOrderId() + ", taxConvertCode=" + this.getTaxConvertCode() + ", bizOrder=" + this.getBizOrder() + ")";
    }
}
