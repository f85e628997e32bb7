/*
 * Mutable value object holding three filter lists: bill ids, item ids and integer status codes.
 * Equality, hashing and the string form are all built from these three lists, with a null list
 * treated as a value of its own. Each setter stores the given list reference, so later changes to
 * that list show up in this object and in its hash code.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class QueryItemConditionData {

    private List<Long> billIds;
    private List<Long> itemIds;
    private List<Integer> status;

    public List<Long> getBillIds() {
        return billIds;
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public List<Integer> getStatus() {
        return status;
    }

    public void setBillIds(List<Long> billIds) {
        this.billIds = billIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public void setStatus(List<Integer> status) {
        this.status = status;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryItemConditionData)) return false;
        final QueryItemConditionData other = (QueryItemConditionData) o;
        // Asking the other object's canEqual lets a subclass that narrows canEqual refuse equality
        // with a plain instance, which keeps equals symmetric.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$billIds = this.getBillIds();
        final java.lang.Object other$billIds = other.getBillIds();
        // A null list equals only null; otherwise List.equals compares size and elements in order,
        // so [1, 2] and [2, 1] differ.
        if (this$billIds == null ? other$billIds != null : !this$billIds.equals(other$billIds)) return false;
        final java.lang.Object this$itemIds = this.getItemIds();
        final java.lang.Object other$itemIds = other.getItemIds();
        if (this$itemIds == null ? other$itemIds != null : !this$itemIds.equals(other$itemIds)) return false;
        final java.lang.Object this$status = this.getStatus();
        final java.lang.Object other$status = other.getStatus();
        if (this$status == null ? other$status != null : !this$status.equals(other$status)) return false;
        return true;
    }

    /**
     * A subclass that adds fields should override this along with equals and hashCode.
     */
    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof QueryItemConditionData;
    }

    @java.lang.Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $billIds = this.getBillIds();
        // A null list contributes 43. With all three lists null the hash is
        // ((1*59+43)*59+43)*59+43 = 357642.
        result = result * PRIME + ($billIds == null ? 43 : $billIds.hashCode());
        final java.lang.Object $itemIds = this.getItemIds();
        result = result * PRIME + ($itemIds == null ? 43 : $itemIds.hashCode());
        final java.lang.Object $status = this.getStatus();
        result = result * PRIME + ($status == null ? 43 : $status.hashCode());
        return result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        // The lists print through their own toString, for example billIds=[1, 2], and a missing
        // list prints as null.
        return "QueryItemConditionData(billIds=" + this.getBillIds() + ", itemIds=" + this.getItemIds() + ", status=" + this.getStatus() + ")";
    }
}
