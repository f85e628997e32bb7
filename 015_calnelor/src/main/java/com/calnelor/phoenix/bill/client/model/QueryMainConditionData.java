/*
 * Mutable value object holding one filter list of bill ids. The setter keeps the caller's list
 * reference. Equality, hashing and toString depend only on that list, and a null list counts as a
 * distinct value.
 */
package com.calnelor.phoenix.bill.client.model;

import java.util.List;

public class QueryMainConditionData {

    private List<Long> billIds;

    public List<Long> getBillIds() {
        return billIds;
    }

    public void setBillIds(List<Long> billIds) {
        this.billIds = billIds;
    }

    @java.lang.Override
    public boolean equals(final java.lang.Object o) {
        if (o == this) return true;
        if (!(o instanceof QueryMainConditionData)) return false;
        final QueryMainConditionData other = (QueryMainConditionData) o;
        // The other object's canEqual is checked so a subclass can refuse equality and keep equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        final java.lang.Object this$billIds = this.getBillIds();
        final java.lang.Object other$billIds = other.getBillIds();
        if (this$billIds == null ? other$billIds != null : !this$billIds.equals(other$billIds)) return false;
        return true;
    }

    protected boolean canEqual(final java.lang.Object other) {
        return other instanceof QueryMainConditionData;
    }

    @java.lang.Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final java.lang.Object $billIds = this.getBillIds();
        // A null list contributes 43, so an empty instance hashes to 1*59+43 = 102.
        result = result * PRIME + ($billIds == null ? 43 : $billIds.hashCode());
        return result;
    }

    @java.lang.Override
    public java.lang.String toString() {
        return "QueryMainConditionData(billIds=" + this.getBillIds() + ")";
    }
}
