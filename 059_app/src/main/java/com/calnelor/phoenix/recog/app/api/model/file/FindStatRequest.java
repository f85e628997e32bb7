/*
 * Request body holding the filters for a statistics lookup: a batch id, a first-level sequence and
 * a submitted flag, all optional and set through the setters. Equality, hashing and the string
 * form use these three fields in declared order and ignore inherited request state.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

public class FindStatRequest extends RecBaseRequest {
    @ApiModelProperty("批次Id")
    private Long batchId;
    @ApiModelProperty("第一级序列")
    private Long billSeq;
    /**
     * Any string is accepted; comparison is case-sensitive, so "y" does not equal "Y", and null
     * stays distinct from both.
     */
    @ApiModelProperty("提交标志N-未提交，Y-已提交")
    private String submittedFlag;

    public Long getBatchId() {
        return this.batchId;
    }

    public Long getBillSeq() {
        return this.billSeq;
    }

    public String getSubmittedFlag() {
        return this.submittedFlag;
    }

    public void setBatchId(final Long batchId) {
        this.batchId = batchId;
    }

    public void setBillSeq(final Long billSeq) {
        this.billSeq = billSeq;
    }

    public void setSubmittedFlag(final String submittedFlag) {
        this.submittedFlag = submittedFlag;
    }

    /**
     * Stops at the first field that differs; a null field matches only another null, and
     * other.canEqual(this) lets a subclass decline equality so the relation stays symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof FindStatRequest)) return false;
        final FindStatRequest other = (FindStatRequest)o;
        if(!other.canEqual(this)) return false;
        final Object this$batchId = this.getBatchId();
        final Object other$batchId = other.getBatchId();
        if(this$batchId == null?other$batchId != null:!this$batchId.equals(other$batchId)) return false;
        final Object this$billSeq = this.getBillSeq();
        final Object other$billSeq = other.getBillSeq();
        if(this$billSeq == null?other$billSeq != null:!this$billSeq.equals(other$billSeq)) return false;
        final Object this$submittedFlag = this.getSubmittedFlag();
        final Object other$submittedFlag = other.getSubmittedFlag();
        if(this$submittedFlag == null?other$submittedFlag != null:!this$submittedFlag.equals(other$submittedFlag))
            return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof FindStatRequest;
    }

    /**
     * Each step is result*59 plus the field's hash, or 43 for null. With batchId 7 and the other
     * fields null: 1*59+7 = 66, then 66*59+43 = 3937, then 3937*59+43 = 232326.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $batchId = this.getBatchId();
        result = result * 59 + ($batchId == null?43:$batchId.hashCode());
        final Object $billSeq = this.getBillSeq();
        result = result * 59 + ($billSeq == null?43:$billSeq.hashCode());
        final Object $submittedFlag = this.getSubmittedFlag();
        result = result * 59 + ($submittedFlag == null?43:$submittedFlag.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FindStatRequest(batchId=" + this.getBatchId() + ", billSeq=" + this.getBillSeq() + ", submittedFlag=" + this.getSubmittedFlag() + ")";
    }
}
