/*
 * Wraps a single primitive count of invoices still being processed after submission. It defaults
 * to 0 because it is an int, and it has value-based equality.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;

public class SubmitProcessDto {

    @ApiModelProperty("提交处理中的发票数量")
    private int processingCount;

    public int getProcessingCount() {
        return processingCount;
    }

    public void setProcessingCount(final int processingCount) {
        this.processingCount = processingCount;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof SubmitProcessDto)) return false;
        final SubmitProcessDto other = (SubmitProcessDto) o;
        if (!other.canEqual(this)) return false;
        if (this.getProcessingCount() != other.getProcessingCount()) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof SubmitProcessDto;
    }

    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        // Because the field is a primitive int there is no null case: a count of 3 hashes to 1*59
        // + 3 = 62, and a fresh object hashes to 59.
        result = result * PRIME + this.getProcessingCount();
        return result;
    }

    @Override
    public String toString() {
        return "SubmitProcessDto(processingCount=" + this.getProcessingCount() + ")";
    }
}
