/*
 * Extends the OrderDetailVO order line with two allocated amounts, a discount share and a frozen
 * share, and Jackson writes both as strings. Equality and hashing combine the superclass result
 * with these two fields. canEqual limits equality to this class and its subclasses.
 */
package com.calnelor.phoenix.bill.client.model;

import com.fasterxml.jackson.annotation.JsonFormat;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(value = "订单拆分请求明细")
public class OrderDiscountSharingDetailVO extends OrderDetailVO {

    /**
     * Shape STRING makes Jackson write the BigDecimal as a quoted value such as "12.50" instead of
     * a bare number.
     */
    @ApiModelProperty("折扣分摊金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal discountAmt;

    /**
     * 冻结分摊金额
     */
    @ApiModelProperty("冻结分摊金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    private BigDecimal discountAbandonFreezeAmt;

    public OrderDiscountSharingDetailVO(final BigDecimal discountAmt, final BigDecimal discountAbandonFreezeAmt) {
        super();
        this.discountAmt = discountAmt;
        this.discountAbandonFreezeAmt = discountAbandonFreezeAmt;
    }

    /**
     * The no-argument constructor lets Jackson build an instance before it fills the fields
     * through the setters.
     */
    public OrderDiscountSharingDetailVO() {
        super();
    }

    public BigDecimal getDiscountAmt() {
        return discountAmt;
    }

    public BigDecimal getDiscountAbandonFreezeAmt() {
        return discountAbandonFreezeAmt;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setDiscountAmt(final BigDecimal discountAmt) {
        this.discountAmt = discountAmt;
    }

    @JsonFormat(shape = JsonFormat.Shape.STRING)
    public void setDiscountAbandonFreezeAmt(final BigDecimal discountAbandonFreezeAmt) {
        this.discountAbandonFreezeAmt = discountAbandonFreezeAmt;
    }

    @Override
    public String toString() {
        // Only the two local fields are printed, and the inherited order-line fields do not
        // appear.
        return "OrderDiscountSharingDetailVO(discountAmt=" + this.getDiscountAmt() + ", discountAbandonFreezeAmt=" + this.getDiscountAbandonFreezeAmt() + ")";
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderDiscountSharingDetailVO)) {
            return false;
        }
        final OrderDiscountSharingDetailVO other = (OrderDiscountSharingDetailVO) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // super.equals receives the same object, so the inherited fields must also match before
        // the amounts are compared.
        if (!super.equals(o)) {
            return false;
        }
        final Object this$discountAmt = this.getDiscountAmt();
        final Object other$discountAmt = other.getDiscountAmt();
        // BigDecimal.equals also compares scale, so 1.0 and 1.00 count as different amounts here,
        // and a null equals only another null.
        if (this$discountAmt == null ? other$discountAmt != null : !this$discountAmt.equals(other$discountAmt)) {
            return false;
        }
        final Object this$discountAbandonFreezeAmt = this.getDiscountAbandonFreezeAmt();
        final Object other$discountAbandonFreezeAmt = other.getDiscountAbandonFreezeAmt();
        if (this$discountAbandonFreezeAmt == null ? other$discountAbandonFreezeAmt != null : !this$discountAbandonFreezeAmt.equals(other$discountAbandonFreezeAmt)) {
            return false;
        }
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof OrderDiscountSharingDetailVO;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        // The hash starts from the superclass hash, and each field is then folded in as result*59
        // plus its hash, with 43 standing for null. For a superclass hash h and both amounts null,
        // the result is (h*59+43)*59+43, and int overflow wraps.
        int result = super.hashCode();
        final Object $discountAmt = this.getDiscountAmt();
        result = result * PRIME + ($discountAmt == null ? 43 : $discountAmt.hashCode());
        final Object $discountAbandonFreezeAmt = this.getDiscountAbandonFreezeAmt();
        result = result * PRIME + ($discountAbandonFreezeAmt == null ? 43 : $discountAbandonFreezeAmt.hashCode());
        return result;
    }
}
