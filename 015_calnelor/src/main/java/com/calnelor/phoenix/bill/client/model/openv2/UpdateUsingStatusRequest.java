/*
 * Carries a tenant id, a list of bill numbers, a list of batch numbers, a using-status code, a
 * remark and two Boolean flags as one mutable object with no validation. It has no Swagger
 * annotations. equals and hashCode follow the same pattern as the split request over all seven
 * fields, so requests with equal contents are interchangeable as hash keys. Setters keep the
 * caller's list references rather than copying them.
 */
package com.calnelor.phoenix.bill.client.model.openv2;

import java.util.List;

public class UpdateUsingStatusRequest {
    private Long tenantId;
    /**
     * Holds a list of bill number strings; compared with List.equals, so element order matters.
     */
    private List<String> billNo;
    private Integer usingStatus;
    private String remark;
    /**
     * Boolean wrappers give three values (true, false, null); using a null result of getApFlag or
     * getOnlyUsingStatus directly in a condition unboxes it and throws NullPointerException.
     */
    private Boolean apFlag;

    /**
     * Batch numbers as Long values; null, empty and a list with duplicates are all distinct states
     * for equals.
     */
    private List<Long> batchNos;
    private Boolean onlyUsingStatus;

    public Long getTenantId() {
        return tenantId;
    }

    public List<String> getBillNo() {
        return billNo;
    }

    public Integer getUsingStatus() {
        return usingStatus;
    }

    public String getRemark() {
        return remark;
    }

    public Boolean getApFlag() {
        return apFlag;
    }

    public List<Long> getBatchNos() {
        return batchNos;
    }

    public Boolean getOnlyUsingStatus() {
        return onlyUsingStatus;
    }

    public void setTenantId(final Long tenantId) {
        this.tenantId = tenantId;
    }

    public void setBillNo(final List<String> billNo) {
        this.billNo = billNo;
    }

    public void setUsingStatus(final Integer usingStatus) {
        this.usingStatus = usingStatus;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    public void setApFlag(final Boolean apFlag) {
        this.apFlag = apFlag;
    }

    public void setBatchNos(final List<Long> batchNos) {
        this.batchNos = batchNos;
    }

    public void setOnlyUsingStatus(final Boolean onlyUsingStatus) {
        this.onlyUsingStatus = onlyUsingStatus;
    }

    /**
     * Compares the scalar fields first and billNo, remark and batchNos last, stopping at the first
     * mismatch; the outcome does not depend on this order. remark uses String.equals, so case and
     * whitespace count and null is not equal to an empty string.
     */
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof UpdateUsingStatusRequest)) return false;
        final UpdateUsingStatusRequest other = (UpdateUsingStatusRequest) o;
        // Lets a subclass that overrides canEqual reject this comparison, keeping equals
        // symmetric.
        if (!other.canEqual(this)) return false;
        final Object this$tenantId = this.getTenantId();
        final Object other$tenantId = other.getTenantId();
        if (this$tenantId == null ? other$tenantId != null : !this$tenantId.equals(other$tenantId)) return false;
        final Object this$usingStatus = this.getUsingStatus();
        final Object other$usingStatus = other.getUsingStatus();
        if (this$usingStatus == null ? other$usingStatus != null : !this$usingStatus.equals(other$usingStatus))
            return false;
        final Object this$apFlag = this.getApFlag();
        final Object other$apFlag = other.getApFlag();
        if (this$apFlag == null ? other$apFlag != null : !this$apFlag.equals(other$apFlag)) return false;
        final Object this$onlyUsingStatus = this.getOnlyUsingStatus();
        final Object other$onlyUsingStatus = other.getOnlyUsingStatus();
        if (this$onlyUsingStatus == null ? other$onlyUsingStatus != null : !this$onlyUsingStatus.equals(other$onlyUsingStatus))
            return false;
        final Object this$billNo = this.getBillNo();
        final Object other$billNo = other.getBillNo();
        if (this$billNo == null ? other$billNo != null : !this$billNo.equals(other$billNo)) return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        final Object this$batchNos = this.getBatchNos();
        final Object other$batchNos = other.getBatchNos();
        if (this$batchNos == null ? other$batchNos != null : !this$batchNos.equals(other$batchNos)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof UpdateUsingStatusRequest;
    }

    /**
     * Same fold in equals' field order, with 59 as multiplier and 43 for null. Example: tenantId 5
     * gives 1*59+5 = 64, since a Long within int range hashes to its own value, then a null
     * usingStatus gives 64*59+43 = 3819; a Boolean adds 1231 for true or 1237 for false.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $tenantId = this.getTenantId();
        result = result * PRIME + ($tenantId == null ? 43 : $tenantId.hashCode());
        final Object $usingStatus = this.getUsingStatus();
        result = result * PRIME + ($usingStatus == null ? 43 : $usingStatus.hashCode());
        final Object $apFlag = this.getApFlag();
        result = result * PRIME + ($apFlag == null ? 43 : $apFlag.hashCode());
        final Object $onlyUsingStatus = this.getOnlyUsingStatus();
        result = result * PRIME + ($onlyUsingStatus == null ? 43 : $onlyUsingStatus.hashCode());
        final Object $billNo = this.getBillNo();
        result = result * PRIME + ($billNo == null ? 43 : $billNo.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        final Object $batchNos = this.getBatchNos();
        result = result * PRIME + ($batchNos == null ? 43 : $batchNos.hashCode());
        return result;
    }

    public String toString() {
        return "UpdateUsingStatusRequest(tenantId=" + this.getTenantId() + ", billNo=" + this.getBillNo() + ", usingStatus=" + this.getUsingStatus() + ", remark=" + this.getRemark() + ", apFlag=" + this.getApFlag() + ", batchNos=" + this.getBatchNos() + ", onlyUsingStatus=" + this.getOnlyUsingStatus() + ")";
    }

}
