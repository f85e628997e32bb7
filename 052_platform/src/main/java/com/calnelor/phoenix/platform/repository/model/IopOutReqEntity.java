/*
 * Plain mutable bean of ten fields for one record. Each getter returns the stored value and each
 * setter replaces it, with no validation, defaults or derived values, so every field stays null
 * until it is set.
 */
package com.calnelor.phoenix.platform.repository.model;

import java.util.Date;

public class IopOutReqEntity {
    /**
     * The key is a String here, while the Tibtc beans beside it use Integer ids.
     */
    private String id;

    private Integer sendTo;

    private String sendBusinessId;

    private Integer sendStatus;

    /**
     * The Date reference is stored and returned as is, so changing the object a caller passed in
     * or got back also changes this bean.
     */
    private Date sendTime;

    private String sendRemark;

    private Date createTime;

    private Date nextDoTime;

    /**
     * Both counters are boxed Integers, so they may be null, and unboxing a null one into an int
     * throws NullPointerException.
     */
    private Integer maxTryNum;

    private Integer currentExeNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getSendTo() {
        return sendTo;
    }

    public void setSendTo(Integer sendTo) {
        this.sendTo = sendTo;
    }

    public String getSendBusinessId() {
        return sendBusinessId;
    }

    public void setSendBusinessId(String sendBusinessId) {
        this.sendBusinessId = sendBusinessId;
    }

    public Integer getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(Integer sendStatus) {
        this.sendStatus = sendStatus;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public String getSendRemark() {
        return sendRemark;
    }

    public void setSendRemark(String sendRemark) {
        this.sendRemark = sendRemark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getNextDoTime() {
        return nextDoTime;
    }

    public void setNextDoTime(Date nextDoTime) {
        this.nextDoTime = nextDoTime;
    }

    public Integer getMaxTryNum() {
        return maxTryNum;
    }

    public void setMaxTryNum(Integer maxTryNum) {
        this.maxTryNum = maxTryNum;
    }

    public Integer getCurrentExeNum() {
        return currentExeNum;
    }

    public void setCurrentExeNum(Integer currentExeNum) {
        this.currentExeNum = currentExeNum;
    }
}
