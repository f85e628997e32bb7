/*
 * Records one merge outcome: a target item id and the list of source item references that fed into
 * it. Each source is a pair of a main id and an item id, held in the nested SourcesBean. Both
 * types are serializable and offer no-argument and all-field constructors. Both define equality
 * over every field, so relations and sources can be compared or used as hash keys.
 */
package com.calnelor.phoenix.bill.models.receipt;

import java.io.Serializable;
import java.util.List;

public class ReceiptResultMergeRelation implements Serializable {

    private static final long serialVersionUID = 4338465866701598573L;

    /**
     * Primitive long, so an unset id reads as 0 rather than null.
     */
    private long targetItemId;

    private List<SourcesBean> sources;

    public long getTargetItemId() {
        return targetItemId;
    }

    public List<SourcesBean> getSources() {
        return sources;
    }

    public void setTargetItemId(long targetItemId) {
        this.targetItemId = targetItemId;
    }

    public void setSources(List<SourcesBean> sources) {
        this.sources = sources;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ReceiptResultMergeRelation)) return false;
        final ReceiptResultMergeRelation other = (ReceiptResultMergeRelation) o;
        if (!other.canEqual(this)) return false;
        // The long id is compared with != before the list, so a differing target id returns false
        // without touching sources.
        if (this.getTargetItemId() != other.getTargetItemId()) return false;
        final Object this$sources = this.getSources();
        final Object other$sources = other.getSources();
        if (this$sources == null ? other$sources != null : !this$sources.equals(other$sources)) return false;
        return true;
    }

    protected boolean canEqual(Object other) {
        return other instanceof ReceiptResultMergeRelation;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final long $targetItemId = this.getTargetItemId();
        // Folds the 64-bit id into an int by XOR of its high and low halves, the same way
        // Long.hashCode does.
        result = result * PRIME + (int) ($targetItemId >>> 32 ^ $targetItemId);
        final Object $sources = this.getSources();
        result = result * PRIME + ($sources == null ? 43 : $sources.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "ReceiptResultMergeRelation(targetItemId=" + this.getTargetItemId() + ", sources=" + this.getSources() + ")";
    }

    /**
     * Leaves targetItemId at 0 and sources null until the setters run.
     */
    public ReceiptResultMergeRelation() {
    }

    /**
     * Keeps the given list reference rather than a copy.
     */
    public ReceiptResultMergeRelation(long targetItemId, List<SourcesBean> sources) {
        this.targetItemId = targetItemId;
        this.sources = sources;
    }

    /**
     * One source reference; both ids are primitive longs that default to 0.
     */
    public static class SourcesBean implements Serializable {

        private static final long serialVersionUID = -1932336458785304886L;

        private long sourceMainId;

        private long sourceItemId;

        public long getSourceMainId() {
            return sourceMainId;
        }

        public long getSourceItemId() {
            return sourceItemId;
        }

        public void setSourceMainId(long sourceMainId) {
            this.sourceMainId = sourceMainId;
        }

        public void setSourceItemId(long sourceItemId) {
            this.sourceItemId = sourceItemId;
        }

        /**
         * Equal only when both ids match; canEqual keeps the check symmetric for subclasses.
         */
        public boolean equals(final Object o) {
            if (o == this) return true;
            if (!(o instanceof SourcesBean)) return false;
            final SourcesBean other = (SourcesBean) o;
            if (!other.canEqual(this)) return false;
            if (this.getSourceMainId() != other.getSourceMainId()) return false;
            if (this.getSourceItemId() != other.getSourceItemId()) return false;
            return true;
        }

        protected boolean canEqual(final Object other) {
            return other instanceof SourcesBean;
        }

        /**
         * Example: sourceMainId 5 and sourceItemId 7 fold to 1 * 59 + 5 = 64, then 64 * 59 + 7 =
         * 3783. Swapping the two ids gives 1 * 59 + 7 = 66, then 66 * 59 + 5 = 3899, so the order
         * of the ids matters.
         */
        public int hashCode() {
            final int PRIME = 59;
            int result = 1;
            final long $sourceMainId = this.getSourceMainId();
            result = result * PRIME + (int) ($sourceMainId >>> 32 ^ $sourceMainId);
            final long $sourceItemId = this.getSourceItemId();
            result = result * PRIME + (int) ($sourceItemId >>> 32 ^ $sourceItemId);
            return result;
        }

        public String toString() {
            return "ReceiptResultMergeRelation.SourcesBean(sourceMainId=" + this.getSourceMainId() + ", sourceItemId=" + this.getSourceItemId() + ")";
        }

        public SourcesBean() {
        }

        public SourcesBean(long sourceMainId, long sourceItemId) {
            this.sourceMainId = sourceMainId;
            this.sourceItemId = sourceItemId;
        }

    }
}
