/*
 * Holds three values for a submission result: an id, a numeric status and a text message, with
 * getters, setters and value-based equals, hashCode and toString. Each field is boxed, so any of
 * them may be null, and nothing here interprets the status or checks the id.
 */
package com.calnelor.phoenix.recog.api.model.file;

public class SubmitCallBackDto {

    private Long submitPimId;

    private Integer submitStatus;

    private String submitInfo;

    public Long getSubmitPimId() {
        return submitPimId;
    }

    public Integer getSubmitStatus() {
        return submitStatus;
    }

    public String getSubmitInfo() {
        return submitInfo;
    }

    public void setSubmitPimId(final Long submitPimId) {
        this.submitPimId = submitPimId;
    }

    public void setSubmitStatus(final Integer submitStatus) {
        this.submitStatus = submitStatus;
    }

    public void setSubmitInfo(final String submitInfo) {
        this.submitInfo = submitInfo;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SubmitCallBackDto)) return false;
        final SubmitCallBackDto other = (SubmitCallBackDto) o;
        if (!other.canEqual(this)) return false;
        // A null field matches only null. Otherwise Long.equals compares values, so two distinct
        // Long objects holding the same number are equal.
        final Object this$submitPimId = this.getSubmitPimId();
        final Object other$submitPimId = other.getSubmitPimId();
        if (this$submitPimId == null ? other$submitPimId != null : !this$submitPimId.equals(other$submitPimId))
            return false;
        final Object this$submitStatus = this.getSubmitStatus();
        final Object other$submitStatus = other.getSubmitStatus();
        if (this$submitStatus == null ? other$submitStatus != null : !this$submitStatus.equals(other$submitStatus))
            return false;
        final Object this$submitInfo = this.getSubmitInfo();
        final Object other$submitInfo = other.getSubmitInfo();
        if (this$submitInfo == null ? other$submitInfo != null : !this$submitInfo.equals(other$submitInfo))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SubmitCallBackDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $submitPimId = this.getSubmitPimId();
        // With all three fields null the hash is ((1*59 + 43)*59 + 43)*59 + 43 = 357642. Equal
        // objects always hash alike because the same three fields are used.
        result = result * PRIME + ($submitPimId == null ? 43 : $submitPimId.hashCode());
        final Object $submitStatus = this.getSubmitStatus();
        result = result * PRIME + ($submitStatus == null ? 43 : $submitStatus.hashCode());
        final Object $submitInfo = this.getSubmitInfo();
        result = result * PRIME + ($submitInfo == null ? 43 : $submitInfo.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "SubmitCallBackDto(submitPimId=" + this.getSubmitPimId() + ", submitStatus=" + this.getSubmitStatus() + ", submitInfo=" + this.getSubmitInfo() + ")";
    }
}
