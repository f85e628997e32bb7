/*
 * Identifies a batch by number together with whether and how it is merged, with value equality
 * over all three fields so instances can serve as keys in hash-based collections.
 */
package com.calnelor.phoenix.bill.client.api.adapter.model;

public class BatchNoMergeInfo {
    private Long batchNo;
    /**
     * Boolean field named isMerge, exposed as the bean property merge through isMerge and
     * setMerge.
     */
    private boolean isMerge;
    private Integer mergeType;

    public Long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(Long batchNo) {
        this.batchNo = batchNo;
    }

    public boolean isMerge() {
        return isMerge;
    }

    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    public Integer getMergeType() {
        return mergeType;
    }

    public void setMergeType(Integer mergeType) {
        this.mergeType = mergeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires an exact class match, so a subclass instance never equals a BatchNoMergeInfo.
        if (o == null || getClass() != o.getClass()) return false;

        BatchNoMergeInfo that = (BatchNoMergeInfo) o;

        if (isMerge != that.isMerge) return false;
        if (batchNo != null ? !batchNo.equals(that.batchNo) : that.batchNo != null) return false;
        return mergeType != null ? mergeType.equals(that.mergeType) : that.mergeType == null;
    }

    @Override
    public int hashCode() {
        // Combines the fields with factor 31, counting null as 0 and true as 1; for batchNo null,
        // isMerge true and mergeType null the result is 31, matching equals so equal objects hash
        // alike.
        int result = batchNo != null ? batchNo.hashCode() : 0;
        result = 31 * result + (isMerge ? 1 : 0);
        result = 31 * result + (mergeType != null ? mergeType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "BatchNoMergeInfo{" +
                "batchNo=" + batchNo +
                ", isMerge=" + isMerge +
                ", mergeType=" + mergeType +
                '}';
    }
}
