/*
 * Holds one entry of the invalidation list read by CooperationAbandonSalesBillListener: a
 * settlement number plus a processing flag, remark and reason. Every field is a reference type, so
 * any field absent from the JSON stays null.
 */
package com.calnelor.phoenix.bill.sqs.model;

public class AbandonBill {

    private String settlementNo;
    /**
     * Integer rather than int, so a missing flag is null instead of 0.
     */
    private Integer processFlag;
    private String processRemark;
    private String reason;

    public String getSettlementNo() {
        return settlementNo;
    }

    public void setSettlementNo(String settlementNo) {
        this.settlementNo = settlementNo;
    }

    public Integer getProcessFlag() {
        return processFlag;
    }

    public void setProcessFlag(Integer processFlag) {
        this.processFlag = processFlag;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * String fields are quoted and processFlag is not. A null remark prints as
     * processRemark='null', while a null flag prints as bare processFlag=null.
     */
    @Override
    public String toString() {
        return "AbandonBill{" +
                "settlementNo='" + settlementNo + '\'' +
                ", processFlag=" + processFlag +
                ", processRemark='" + processRemark + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }
}
