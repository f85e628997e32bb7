/*
 * Extends BillSearchModel with a select-all flag and two id lists used to count bills: the
 * explicitly chosen ids, and the ids unchecked while select-all is on. The salesbillIds getter and
 * setter override the inherited ones, so calls made through a BillSearchModel reference dispatch
 * to this class's field. equals, hashCode and toString cover allChoose and the two lists.
 */
package com.calnelor.phoenix.bill.models;

import com.calnelor.phoenix.bill.client.model.BillSearchModel;

import io.swagger.annotations.ApiModelProperty;

import java.util.ArrayList;
import java.util.List;

public class CountBillInfoRequest extends BillSearchModel {

    @ApiModelProperty(value = "是否全选")
    private boolean allChoose;

    /**
     * Has no initializer, so it stays null until it is set.
     */
    @ApiModelProperty(value = "单据Id列表")
    private List<Long> salesbillIds;

    /**
     * Starts as an empty ArrayList, so a new request does not return null here, but
     * setUnselectedSalesbillIds can still store null.
     */
    @ApiModelProperty(value = "全选模式下取消勾选的单据Id列表")
    private List<Long> unselectedSalesbillIds = new ArrayList<>();

    public boolean isAllChoose() {
        return allChoose;
    }

    @Override
    public List<Long> getSalesbillIds() {
        return salesbillIds;
    }

    public List<Long> getUnselectedSalesbillIds() {
        return unselectedSalesbillIds;
    }

    public void setAllChoose(final boolean allChoose) {
        this.allChoose = allChoose;
    }

    @Override
    public void setSalesbillIds(final List<Long> salesbillIds) {
        this.salesbillIds = salesbillIds;
    }

    public void setUnselectedSalesbillIds(final List<Long> unselectedSalesbillIds) {
        this.unselectedSalesbillIds = unselectedSalesbillIds;
    }

    /**
     * Compares allChoose directly, then compares each list with List.equals, which requires the
     * same ids in the same order. Two null lists match.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CountBillInfoRequest)) return false;
        final CountBillInfoRequest other = (CountBillInfoRequest) o;
        if (!other.canEqual(this)) return false;
        if (this.isAllChoose() != other.isAllChoose()) return false;
        final Object this$salesbillIds = this.getSalesbillIds();
        final Object other$salesbillIds = other.getSalesbillIds();
        if (this$salesbillIds == null ? other$salesbillIds != null : !this$salesbillIds.equals(other$salesbillIds)) return false;
        final Object this$unselectedSalesbillIds = this.getUnselectedSalesbillIds();
        final Object other$unselectedSalesbillIds = other.getUnselectedSalesbillIds();
        if (this$unselectedSalesbillIds == null ? other$unselectedSalesbillIds != null : !this$unselectedSalesbillIds.equals(other$unselectedSalesbillIds)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CountBillInfoRequest;
    }

    /**
     * Adds 79 when allChoose is true or 97 when it is false, then each list's hash, or 43 for a
     * null list. A new request (false, null ids, and an empty unselected list whose hash is 1)
     * gives 1*59+97 = 156, then 156*59+43 = 9247, then 9247*59+1 = 545574.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        result = result * PRIME + (this.isAllChoose() ? 79 : 97);
        final Object $salesbillIds = this.getSalesbillIds();
        result = result * PRIME + ($salesbillIds == null ? 43 : $salesbillIds.hashCode());
        final Object $unselectedSalesbillIds = this.getUnselectedSalesbillIds();
        result = result * PRIME + ($unselectedSalesbillIds == null ? 43 : $unselectedSalesbillIds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "CountBillInfoRequest(allChoose=" + this.isAllChoose() + ", salesbillIds=" + this.getSalesbillIds() + ", unselectedSalesbillIds=" + this.getUnselectedSalesbillIds() + ")";
    }
}
