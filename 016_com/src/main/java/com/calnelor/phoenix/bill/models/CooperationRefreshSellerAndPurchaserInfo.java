/*
 * Bundles a message id and an action string with a purchaser code and nested purchaser and seller
 * objects, all reached through plain getters and setters. It defines no equals or hashCode, so
 * instances compare by identity, and the nested objects are stored and returned as the same
 * references.
 */
package com.calnelor.phoenix.bill.models;

public class CooperationRefreshSellerAndPurchaserInfo {

    /**
     * msgId is a nullable Long and stays null until it is set.
     */
    private Long msgId;
    private String action;

    private String purchaserCode;
    private CooperationRefreshPurchaserInfo purchaser;
    private CooperationRefreshSellerInfo seller;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public String getPurchaserCode() {
        return purchaserCode;
    }

    public void setPurchaserCode(String purchaserCode) {
        this.purchaserCode = purchaserCode;
    }


    public CooperationRefreshPurchaserInfo getPurchaser() {
        return purchaser;
    }

    public void setPurchaser(CooperationRefreshPurchaserInfo purchaser) {
        this.purchaser = purchaser;
    }

    public CooperationRefreshSellerInfo getSeller() {
        return seller;
    }

    public void setSeller(CooperationRefreshSellerInfo seller) {
        this.seller = seller;
    }
}
