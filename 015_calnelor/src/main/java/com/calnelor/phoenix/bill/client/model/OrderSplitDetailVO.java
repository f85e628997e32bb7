/*
 * Extends an order detail line with the data of a split: how much quantity or amount to split off,
 * which kind of line this is and which line it came from. equals runs the parent's equals and then
 * compares the four added fields, and hashCode starts from the parent's hash, so whatever the
 * parent's equality checks applies here as well. toString prints only the four added fields.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

/**
 * 订单拆分请求明细
 */
@ApiModel("订单拆分请求明细")
public class OrderSplitDetailVO extends OrderDetailVO {

    /**
     * Jackson writes this BigDecimal as a JSON string rather than a number; BigDecimal.equals is
     * scale-sensitive, so 2.5 and 2.50 count as different splitCount values here.
     */
    @ApiModelProperty("拆分数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal splitCount;

    @ApiModelProperty("拆分金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal splitAmount;

    /**
     * Only the values origin, split and left are described, but any String is stored, and equals
     * compares it exactly and case-sensitively.
     */
    @ApiModelProperty("明细类型: origin-原始明细 split-拆分出的明细 left-剩余的明细")
    private String detailType;

    /**
     * Written as a JSON string so that large ids survive readers that parse JSON numbers as
     * doubles, which lose precision above 2^53.
     */
    @ApiModelProperty("原明细id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private Long originItemId;

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        // A plain OrderDetailVO fails this instanceof test, so it never equals an instance of this
        // class from this side.
        if (!(o instanceof OrderSplitDetailVO)) return false;
        final OrderSplitDetailVO other = (OrderSplitDetailVO) o;
        if (!other.canEqual(this)) return false;
        // The parent's equals runs only after the type checks, so both levels must agree for a
        // true result.
        if (!super.equals(o)) return false;
        final Object this$originItemId = this.getOriginItemId();
        final Object other$originItemId = other.getOriginItemId();
        if (this$originItemId == null ? other$originItemId != null : !this$originItemId.equals(other$originItemId))
            return false;
        final Object this$splitCount = this.getSplitCount();
        final Object other$splitCount = other.getSplitCount();
        if (this$splitCount == null ? other$splitCount != null : !this$splitCount.equals(other$splitCount))
            return false;
        final Object this$splitAmount = this.getSplitAmount();
        final Object other$splitAmount = other.getSplitAmount();
        if (this$splitAmount == null ? other$splitAmount != null : !this$splitAmount.equals(other$splitAmount))
            return false;
        final Object this$detailType = this.getDetailType();
        final Object other$detailType = other.getDetailType();
        if (this$detailType == null ? other$detailType != null : !this$detailType.equals(other$detailType))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof OrderSplitDetailVO;
    }

    /**
     * Seeds result with the parent's hash instead of 1, then folds the four added fields as result
     * * 59 plus the field's hash, or 43 for null; with parent hash h and all four fields null the
     * result is (((h*59+43)*59+43)*59+43)*59+43 in wrapping int arithmetic.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = super.hashCode();
        final Object $originItemId = this.getOriginItemId();
        result = result * PRIME + ($originItemId == null ? 43 : $originItemId.hashCode());
        final Object $splitCount = this.getSplitCount();
        result = result * PRIME + ($splitCount == null ? 43 : $splitCount.hashCode());
        final Object $splitAmount = this.getSplitAmount();
        result = result * PRIME + ($splitAmount == null ? 43 : $splitAmount.hashCode());
        final Object $detailType = this.getDetailType();
        result = result * PRIME + ($detailType == null ? 43 : $detailType.hashCode());
        return result;
    }

    public OrderSplitDetailVO() {
    }

    /**
     * Sets only the four split fields; every inherited field keeps whatever the parent's
     * no-argument constructor, called implicitly, leaves.
     */
    public OrderSplitDetailVO(final BigDecimal splitCount, final BigDecimal splitAmount, final String detailType, final Long originItemId) {
        this.splitCount = splitCount;
        this.splitAmount = splitAmount;
        this.detailType = detailType;
        this.originItemId = originItemId;
    }

    public BigDecimal getSplitCount() {
        return splitCount;
    }

    public BigDecimal getSplitAmount() {
        return splitAmount;
    }

    public String getDetailType() {
        return detailType;
    }

    public Long getOriginItemId() {
        return originItemId;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setSplitCount(final BigDecimal splitCount) {
        this.splitCount = splitCount;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setSplitAmount(final BigDecimal splitAmount) {
        this.splitAmount = splitAmount;
    }

    public void setDetailType(final String detailType) {
        this.detailType = detailType;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setOriginItemId(final Long originItemId) {
        this.originItemId = originItemId;
    }

    /**
     * The inherited detail fields do not appear, so two different lines with equal split fields
     * print the same text.
     */
    @Override
    public String toString() {
        return "OrderSplitDetailVO(splitCount=" + this.getSplitCount() + ", splitAmount=" + this.getSplitAmount() + ", detailType=" + this.getDetailType() + ", originItemId=" + this.getOriginItemId() + ")";
    }
}
