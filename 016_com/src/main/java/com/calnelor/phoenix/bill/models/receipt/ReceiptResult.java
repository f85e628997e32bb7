/*
 * Bundles two lists, merge relations and bills, into one serializable result. Equality, hashing
 * and printing cover both lists through their getters.
 */
package com.calnelor.phoenix.bill.models.receipt;

import java.io.Serializable;
import java.util.List;

public class ReceiptResult implements Serializable {
    private static final long serialVersionUID = 8218452791523538195L;

    /**
     * The setters keep the caller's list object as given, so later changes to that list show
     * through this result; either list may be null.
     */
    private List<ReceiptResultMergeRelation> mergeRelations;

    private List<ReceiptBillsBean> bills;

    public List<ReceiptResultMergeRelation> getMergeRelations() {
        return mergeRelations;
    }

    public List<ReceiptBillsBean> getBills() {
        return bills;
    }

    public void setMergeRelations(List<ReceiptResultMergeRelation> mergeRelations) {
        this.mergeRelations = mergeRelations;
    }

    public void setBills(List<ReceiptBillsBean> bills) {
        this.bills = bills;
    }

    /**
     * Null-safe field comparison that defers to List.equals, so two lists match only when they
     * hold the same elements in the same order.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReceiptResult)) return false;
        final ReceiptResult other = (ReceiptResult) o;
        if (!other.canEqual(this)) return false;
        final Object this$mergeRelations = this.getMergeRelations();
        final Object other$mergeRelations = other.getMergeRelations();
        if (this$mergeRelations == null ? other$mergeRelations != null : !this$mergeRelations.equals(other$mergeRelations))
            return false;
        final Object this$bills = this.getBills();
        final Object other$bills = other.getBills();
        if (this$bills == null ? other$bills != null : !this$bills.equals(other$bills)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ReceiptResult;
    }

    /**
     * Uses the same 59-and-43 fold as the other beans here. With both lists null it gives (1 * 59
     * + 43) * 59 + 43 = 6061. Because List.hashCode depends on order, reordering elements usually
     * changes the code.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $mergeRelations = this.getMergeRelations();
        result = result * PRIME + ($mergeRelations == null ? 43 : $mergeRelations.hashCode());
        final Object $bills = this.getBills();
        result = result * PRIME + ($bills == null ? 43 : $bills.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ReceiptResult(mergeRelations=" + this.getMergeRelations() + ", bills=" + this.getBills() + ")";
    }
}
