/*
 * Adds a message id and a numeric request source to the shared cooperation payload; both are boxed
 * and start null, so unboxing them before they are set throws.
 */
package com.calnelor.phoenix.collaborative.dto;

/**
 * 进项协同
 */
public class PurchaserCooperationInfo extends CooperationInfo {

    private Long msgId = null;

    private Integer reqFrom = null;


    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Integer getReqFrom() {
        return reqFrom;
    }

    public void setReqFrom(Integer reqFrom) {
        this.reqFrom = reqFrom;
    }
}
