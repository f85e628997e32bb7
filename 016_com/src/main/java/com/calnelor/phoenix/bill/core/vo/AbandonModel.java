/*
 * Holds one abandon message: its id, the purchaser code, an action, a Settlement carrying the
 * settlement numbers, and a remark. Each is read and written through plain accessors with no
 * checks.
 */
package com.calnelor.phoenix.bill.core.vo;

public class AbandonModel {


    private String msgId;
    private String purchaserCode;

    private String action;


    private Settlement settlement;

    /**
     * The abandon remark the uploader gave, sent along with the message.
     */
    private String remark;

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getPurchaserCode() {
        return purchaserCode;
    }

    public void setPurchaserCode(String purchaserCode) {
        this.purchaserCode = purchaserCode;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Settlement getSettlement() {
        return settlement;
    }

    public void setSettlement(Settlement settlement) {
        this.settlement = settlement;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * Prints msgId, purchaserCode, action and settlement; remark is not part of the output, and
     * settlement appears through its own toString.
     */
    @Override
    public String toString() {
        return "AbandonModel{" +
                "msgId='" + msgId + '\'' +
                ", purchaserCode='" + purchaserCode + '\'' +
                ", action='" + action + '\'' +
                ", settlement=" + settlement +
                '}';
    }
}
