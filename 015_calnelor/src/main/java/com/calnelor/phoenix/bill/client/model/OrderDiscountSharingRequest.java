/*
 * Request body for spreading a discount over order detail lines. It carries the lines, the price
 * basis, the allocation method, a percentage, a discount amount and a frozen amount. The class
 * only stores these values: the meaning of each method code appears only in the Swagger
 * annotations, and no setter checks the range. equals and hashCode cover all six fields, and
 * canEqual controls comparison with subclasses.
 */
package com.calnelor.phoenix.bill.client.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;
import java.util.List;

@ApiModel(description = "订单明细折扣分摊对象")
public class OrderDiscountSharingRequest {

    /**
     * The list is typed as OrderDetailVO, so it may also hold OrderDiscountSharingDetailVO
     * instances, and their own equals then takes part when requests are compared.
     */
    @ApiModelProperty(value = "订单明细")
    private List<OrderDetailVO> details;

    /**
     * The field is a primitive int, so an absent value defaults to 0, which the annotation labels
     * as tax-exclusive.
     */
    @ApiModelProperty(value = "价格方式 0-不含税 1-含税")
    private int priceMethodType;

    /**
     * The field starts at 2, so a new or deserialized instance that lacks this value uses amount
     * allocation, going by the annotation.
     */
    @ApiModelProperty(value = "分摊方式 1 - 比例分摊；2 - 金额分摊")
    private int discountAllocationMethod = 2;

    /**
     * Percentage and amount are independent fields, and nothing here picks one of them based on
     * the allocation method.
     */
    @ApiModelProperty(value = "分摊比例")
    private BigDecimal discountPercentage;

    @ApiModelProperty(value = "折扣金额")
    private BigDecimal discountAmt;

    @ApiModelProperty(value = "冻结金额")
    private BigDecimal discountAbandonFreezeAmt;

    public List<OrderDetailVO> getDetails() {
        return this.details;
    }

    public int getPriceMethodType() {
        return this.priceMethodType;
    }

    public int getDiscountAllocationMethod() {
        return this.discountAllocationMethod;
    }

    public BigDecimal getDiscountPercentage() {
        return this.discountPercentage;
    }

    public BigDecimal getDiscountAmt() {
        return this.discountAmt;
    }

    public BigDecimal getDiscountAbandonFreezeAmt() {
        return this.discountAbandonFreezeAmt;
    }

    public void setDetails(final List<OrderDetailVO> details) {
        this.details = details;
    }

    public void setPriceMethodType(final int priceMethodType) {
        this.priceMethodType = priceMethodType;
    }

    public void setDiscountAllocationMethod(final int discountAllocationMethod) {
        this.discountAllocationMethod = discountAllocationMethod;
    }

    public void setDiscountPercentage(final BigDecimal discountPercentage) {
        this.discountPercentage = discountPercentage;
    }

    public void setDiscountAmt(final BigDecimal discountAmt) {
        this.discountAmt = discountAmt;
    }

    public void setDiscountAbandonFreezeAmt(final BigDecimal discountAbandonFreezeAmt) {
        this.discountAbandonFreezeAmt = discountAbandonFreezeAmt;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof OrderDiscountSharingRequest)) {
            return false;
        }
        final OrderDiscountSharingRequest other = (OrderDiscountSharingRequest) o;
        if (!other.canEqual(this)) {
            return false;
        }
        // The two int fields are compared first with !=. The object fields follow with null-safe
        // equals, where BigDecimal also compares scale.
        if (this.getPriceMethodType() != other.getPriceMethodType()) {
            return false;
        }
        if (this.getDiscountAllocationMethod() != other.getDiscountAllocationMethod()) {
            return false;
        }
        final Object this$details = this.getDetails();
        final Object other$details = other.getDetails();
        // List equality checks element by element in order, so the same lines in a different order
        // make two requests unequal.
        if (this$details == null ? other$details != null : !this$details.equals(other$details)) {
            return false;
        }
        final Object this$discountPercentage = this.getDiscountPercentage();
        final Object other$discountPercentage = other.getDiscountPercentage();
        if (this$discountPercentage == null ? other$discountPercentage != null : !this$discountPercentage.equals(other$discountPercentage)) {
            return false;
        }
        final Object this$discountAmt = this.getDiscountAmt();
        final Object other$discountAmt = other.getDiscountAmt();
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

    /**
     * equals calls other.canEqual(this), so a subclass that overrides this method to accept only
     * its own type will not equal a plain request, which keeps equality symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof OrderDiscountSharingRequest;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Starting from 1, the two ints are added directly. With priceMethodType 0 and method 2,
        // the running value is 1*59+0=59, then 59*59+2=3483. Each null object field then adds 43
        // after the multiply, so a null details list gives 3483*59+43=205540, and int overflow
        // wraps silently.
        result = result * PRIME + this.getPriceMethodType();
        result = result * PRIME + this.getDiscountAllocationMethod();
        final Object $details = this.getDetails();
        result = result * PRIME + ($details == null ? 43 : $details.hashCode());
        final Object $discountPercentage = this.getDiscountPercentage();
        result = result * PRIME + ($discountPercentage == null ? 43 : $discountPercentage.hashCode());
        final Object $discountAmt = this.getDiscountAmt();
        result = result * PRIME + ($discountAmt == null ? 43 : $discountAmt.hashCode());
        final Object $discountAbandonFreezeAmt = this.getDiscountAbandonFreezeAmt();
        result = result * PRIME + ($discountAbandonFreezeAmt == null ? 43 : $discountAbandonFreezeAmt.hashCode());
        return result;
    }

    @Override
    public String toString() {
        // The whole details list is printed through each element's own toString, so long lists
        // give long strings.
        return "OrderDiscountSharingRequest(details=" + this.getDetails() + ", priceMethodType=" + this.getPriceMethodType() + ", discountAllocationMethod=" + this.getDiscountAllocationMethod() + ", discountPercentage=" + this.getDiscountPercentage() + ", discountAmt=" + this.getDiscountAmt() + ", discountAbandonFreezeAmt=" + this.getDiscountAbandonFreezeAmt() + ")";
    }
}
