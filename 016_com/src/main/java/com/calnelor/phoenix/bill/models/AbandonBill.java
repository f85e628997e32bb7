/*
 * Plain data holder for the abandon details of one settlement: its settlement number, a processing
 * flag with a remark, and a reason, exposed through getters and setters and printed by toString.
 */
package com.calnelor.phoenix.bill.models;

public class AbandonBill {

    private String settlementNo;
    /**
     * Boxed Integer, so it is null until set, and unboxing it for a comparison with an int throws
     * NullPointerException in that case.
     */
    private Integer processFlag; //1 审核不通过；2 未同步至ant
    private String processRemark; //审核不通过原因; 单据识别异常,单据金额识别异常,单据行金额合计识别异常,单据行数量识别异常,单据行税额识别异常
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

    @Override
    public String toString() {
        // Prints every field, quoting the strings; a null field appears as the text null.
        return "AbandonBill{" +
            "settlementNo='" + settlementNo + '\'' +
            ", processFlag=" + processFlag +
            ", processRemark='" + processRemark + '\'' +
            ", reason='" + reason + '\'' +
            '}';
    }
}
