/*
 * Holds seven String fields for one failed record: a source bill number, a sales bill id, a
 * settlement number, a process flag, code and remark, and a reason. Setters fill them, and equals,
 * hashCode and toString are value-based. No field is validated or defaulted, so any of them may be
 * null or empty. Equality and hashing read the getters in declared order, so two results holding
 * the same seven strings act as the same key in a map or set.
 */
package com.calnelor.phoenix.bill.models;

public class CoopAbandonFailResult {

    private String sourceBillNo;

    /**
     * salesbillId is held as a String and compares by exact text, so an id written with leading
     * zeros or spaces does not equal the same number written without them.
     */
    private String salesbillId;

    private String settlementNo;

    /**
     * processFlag, processCode and processRemark are separate free-form strings; nothing here ties
     * a flag to a code or a remark.
     */
    private String processFlag;

    private String processCode;

    private String processRemark;

    private String reason;

    public String getSourceBillNo() {
        return sourceBillNo;
    }

    public String getSalesbillId() {
        return salesbillId;
    }

    public String getSettlementNo() {
        return settlementNo;
    }

    public String getProcessFlag() {
        return processFlag;
    }

    public String getProcessCode() {
        return processCode;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public String getReason() {
        return reason;
    }

    public void setSourceBillNo(final String sourceBillNo) {
        this.sourceBillNo = sourceBillNo;
    }

    public void setSalesbillId(final String salesbillId) {
        this.salesbillId = salesbillId;
    }

    public void setSettlementNo(final String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public void setProcessFlag(final String processFlag) {
        this.processFlag = processFlag;
    }

    public void setProcessCode(final String processCode) {
        this.processCode = processCode;
    }

    public void setProcessRemark(final String processRemark) {
        this.processRemark = processRemark;
    }

    public void setReason(final String reason) {
        this.reason = reason;
    }

    /**
     * Checks the seven fields in declared order and stops at the first difference. Two nulls
     * match, but a null against a value does not. Calling canEqual on the other object keeps the
     * result symmetric when a subclass narrows equality.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof CoopAbandonFailResult)) return false;
        final CoopAbandonFailResult other = (CoopAbandonFailResult) o;
        if (!other.canEqual(this)) return false;
        final Object this$sourceBillNo = this.getSourceBillNo();
        final Object other$sourceBillNo = other.getSourceBillNo();
        if (this$sourceBillNo == null ? other$sourceBillNo != null : !this$sourceBillNo.equals(other$sourceBillNo))
            return false;
        final Object this$salesbillId = this.getSalesbillId();
        final Object other$salesbillId = other.getSalesbillId();
        if (this$salesbillId == null ? other$salesbillId != null : !this$salesbillId.equals(other$salesbillId))
            return false;
        final Object this$settlementNo = this.getSettlementNo();
        final Object other$settlementNo = other.getSettlementNo();
        if (this$settlementNo == null ? other$settlementNo != null : !this$settlementNo.equals(other$settlementNo))
            return false;
        final Object this$processFlag = this.getProcessFlag();
        final Object other$processFlag = other.getProcessFlag();
        if (this$processFlag == null ? other$processFlag != null : !this$processFlag.equals(other$processFlag))
            return false;
        final Object this$processCode = this.getProcessCode();
        final Object other$processCode = other.getProcessCode();
        if (this$processCode == null ? other$processCode != null : !this$processCode.equals(other$processCode))
            return false;
        final Object this$processRemark = this.getProcessRemark();
        final Object other$processRemark = other.getProcessRemark();
        if (this$processRemark == null ? other$processRemark != null : !this$processRemark.equals(other$processRemark))
            return false;
        final Object this$reason = this.getReason();
        final Object other$reason = other.getReason();
        if (this$reason == null ? other$reason != null : !this$reason.equals(other$reason)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof CoopAbandonFailResult;
    }

    /**
     * Starts at 1, and for each field in turn computes result * 59 plus the field's hash, or plus
     * 43 if the field is null. With sourceBillNo and salesbillId both null, the first two steps
     * give 102 and then 6061. Later steps overflow and wrap within int, which only changes the
     * hash value.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $sourceBillNo = this.getSourceBillNo();
        result = result * PRIME + ($sourceBillNo == null ? 43 : $sourceBillNo.hashCode());
        final Object $salesbillId = this.getSalesbillId();
        result = result * PRIME + ($salesbillId == null ? 43 : $salesbillId.hashCode());
        final Object $settlementNo = this.getSettlementNo();
        result = result * PRIME + ($settlementNo == null ? 43 : $settlementNo.hashCode());
        final Object $processFlag = this.getProcessFlag();
        result = result * PRIME + ($processFlag == null ? 43 : $processFlag.hashCode());
        final Object $processCode = this.getProcessCode();
        result = result * PRIME + ($processCode == null ? 43 : $processCode.hashCode());
        final Object $processRemark = this.getProcessRemark();
        result = result * PRIME + ($processRemark == null ? 43 : $processRemark.hashCode());
        final Object $reason = this.getReason();
        result = result * PRIME + ($reason == null ? 43 : $reason.hashCode());
        return result;
    }

    /**
     * Prints all seven fields by name, nulls included as the text null, so the output grows with
     * the length of the stored remark and reason.
     */
    @Override
    public String toString() {
        return "CoopAbandonFailResult(sourceBillNo=" + this.getSourceBillNo() + ", salesbillId=" + this.getSalesbillId() + ", settlementNo=" + this.getSettlementNo() + ", processFlag=" + this.getProcessFlag() + ", processCode=" + this.getProcessCode() + ", processRemark=" + this.getProcessRemark() + ", reason=" + this.getReason() + ")";
    }
}
