/*
 * Carries one log row as nullable mutable fields on top of BaseEntity: business id and number,
 * channel, coordination content and header text, creation time, message type, process remark,
 * queue name and status. It only stores and returns values and does no checks or conversions.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdBusinessCooperationLogEntity extends BaseEntity {
    private Long businessId;

    private String businessNo;

    /**
     * channel, msgType and status are boxed Integers and may be null, so unboxing an unset getter
     * result into an int throws NullPointerException.
     */
    private Integer channel;

    private String coordinationContent;

    private String coordinationHeader;

    private Date createAt;

    private Integer msgType;

    private String processRemark;

    private String queueName;

    private Integer status;

    public Long getBusinessId() {
        return businessId;
    }

    public void setBusinessId(Long businessId) {
        this.businessId = businessId;
    }

    public String getBusinessNo() {
        return businessNo;
    }

    public void setBusinessNo(String businessNo) {
        this.businessNo = businessNo;
    }

    public Integer getChannel() {
        return channel;
    }

    public void setChannel(Integer channel) {
        this.channel = channel;
    }

    public String getCoordinationContent() {
        return coordinationContent;
    }

    public void setCoordinationContent(String coordinationContent) {
        this.coordinationContent = coordinationContent;
    }

    public String getCoordinationHeader() {
        return coordinationHeader;
    }

    public void setCoordinationHeader(String coordinationHeader) {
        this.coordinationHeader = coordinationHeader;
    }

    public Date getCreateAt() {
        return createAt;
    }

    /**
     * Stores the caller's Date object itself, so later changes to that object also show through
     * getCreateAt().
     */
    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public Integer getMsgType() {
        return msgType;
    }

    public void setMsgType(Integer msgType) {
        this.msgType = msgType;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public String getQueueName() {
        return queueName;
    }

    public void setQueueName(String queueName) {
        this.queueName = queueName;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }
}
