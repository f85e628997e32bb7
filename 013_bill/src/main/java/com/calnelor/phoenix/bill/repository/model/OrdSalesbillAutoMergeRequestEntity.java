/*
 * Holds the values of one request row as plain mutable fields, read and written through paired
 * getters and setters, with no checks, defaults or derived values. Every field declared here
 * starts as null and stays null until its setter runs. Each field name matches a column used by
 * OrdSalesbillAutoMergeRequestExample's criteria, for example salesbillNo and salesbill_no. The
 * process pair of status and remark and the split group of status, remark and task id are set
 * independently.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class OrdSalesbillAutoMergeRequestEntity extends BaseEntity {
    /**
     * Date is mutable, and the getter and setter pass the same reference through, so changing a
     * Date after setting or reading it changes this entity too.
     */
    private Date createTime;

    private Long createUserId;

    private String dataOssUrl;

    private Long groupId;

    private String operatorBy;

    private String processRemark;

    /**
     * Boxed Integer, so an unset status is null rather than 0, and unboxing it into an int throws
     * NullPointerException.
     */
    private Integer processStatus;

    private String salesbillNo;

    private String splitProcessRemark;

    /**
     * Independent of processStatus, and null until set in the same way.
     */
    private Integer splitProcessStatus;

    private String splitTaskId;

    private String taskId;

    private Date updateTime;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public String getDataOssUrl() {
        return dataOssUrl;
    }

    public void setDataOssUrl(String dataOssUrl) {
        this.dataOssUrl = dataOssUrl;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public String getOperatorBy() {
        return operatorBy;
    }

    public void setOperatorBy(String operatorBy) {
        this.operatorBy = operatorBy;
    }

    public String getProcessRemark() {
        return processRemark;
    }

    public void setProcessRemark(String processRemark) {
        this.processRemark = processRemark;
    }

    public Integer getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(Integer processStatus) {
        this.processStatus = processStatus;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getSplitProcessRemark() {
        return splitProcessRemark;
    }

    public void setSplitProcessRemark(String splitProcessRemark) {
        this.splitProcessRemark = splitProcessRemark;
    }

    public Integer getSplitProcessStatus() {
        return splitProcessStatus;
    }

    public void setSplitProcessStatus(Integer splitProcessStatus) {
        this.splitProcessStatus = splitProcessStatus;
    }

    public String getSplitTaskId() {
        return splitTaskId;
    }

    public void setSplitTaskId(String splitTaskId) {
        this.splitTaskId = splitTaskId;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
