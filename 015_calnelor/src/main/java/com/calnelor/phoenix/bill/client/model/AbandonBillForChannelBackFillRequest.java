/*
 * Serializable request carrying one bill id, compared by value. equals, canEqual and hashCode all
 * look only at that id, so two requests match when both ids are null or both are equal.
 */
package com.calnelor.phoenix.bill.client.model;

import java.io.Serializable;

public class AbandonBillForChannelBackFillRequest implements Serializable {
    
    public Long getBillId() {
        return billId;
    }
    
    public void setBillId(final Long billId) {
        this.billId = billId;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AbandonBillForChannelBackFillRequest)) {
            return false;
        }
        final AbandonBillForChannelBackFillRequest other = (AbandonBillForChannelBackFillRequest) o;
        // Asking the other object as well keeps equals symmetric if a subclass overrides canEqual
        // to refuse plain instances.
        if (!other.canEqual(this)) {
            return false;
        }
        final Object thisBillId = this.getBillId();
        final Object otherBillId = other.getBillId();
        if (thisBillId == null ? otherBillId != null : !thisBillId.equals(otherBillId)) {
            return false;
        }
        return true;
    }
    
    protected boolean canEqual(final Object other) {
        return other instanceof AbandonBillForChannelBackFillRequest;
    }
    
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $billId = this.getBillId();
        // A null id hashes to 1*59+43 = 102, and an id of 7 gives 1*59+7 = 66.
        result = result * PRIME + ($billId == null ? 43 : $billId.hashCode());
        return result;
    }
    
    @Override
    public String toString() {
        return "AbandonBillForChannelBackFillRequest(billId=" + this.getBillId() + ")";
    }
    
    public AbandonBillForChannelBackFillRequest(final Long billId) {
        this.billId = billId;
    }
    
    public AbandonBillForChannelBackFillRequest() {
    }
    
    private Long billId;
    
}
