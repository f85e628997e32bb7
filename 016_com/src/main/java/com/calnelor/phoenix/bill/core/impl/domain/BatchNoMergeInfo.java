/*
 * Holds one sales-order merge condition: a batch number, a merge flag and a merge type, each set
 * and read through plain accessors. Equality and hashing use all three fields, so equal conditions
 * collapse to one key in hash sets and maps.
 */
package com.calnelor.phoenix.bill.core.impl.domain;

/**
 * 销售单合并条件
 **/
public class BatchNoMergeInfo {

    private Long batchNo;

    //是否合并
    private boolean isMerge;
    //合并类型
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

    /**
     * The boolean property is named merge, so the setter is setMerge while the field stays
     * isMerge.
     */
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
        if (o == null || getClass() != o.getClass()) return false;

        BatchNoMergeInfo that = (BatchNoMergeInfo) o;

        if (isMerge != that.isMerge) return false;
        // Null-aware comparison: two null batch numbers count as equal.
        if (batchNo != null ? !batchNo.equals(that.batchNo) : that.batchNo != null) return false;
        return mergeType != null ? mergeType.equals(that.mergeType) : that.mergeType == null;
    }

    @Override
    public int hashCode() {
        // Example: null batchNo, isMerge true, null mergeType gives 0, then 31*0+1=1, then
        // 31*1+0=31.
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
