/*
 * Plain data holder for one audit record tied to a sales bill. It adds eight nullable fields to
 * those inherited from BaseEntity, each with a getter and setter and no validation.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class BillAuditLogEntity extends BaseEntity {
    private String auditContent;

    /**
     * Boxed Integer, so null is a possible value distinct from any status code.
     */
    private Integer auditStatus;

    /**
     * The setter keeps the caller's Date object rather than a copy, so later changes to that Date
     * show through getAuditTime.
     */
    private Date auditTime;

    private String auditUser;

    /**
     * salesbillId and salesbillNo are set independently; nothing here keeps them consistent with
     * each other.
     */
    private Long salesbillId;

    private String salesbillNo;

    private String taskKey;

    private String taskName;

    public String getAuditContent() {
        return auditContent;
    }

    public void setAuditContent(String auditContent) {
        this.auditContent = auditContent;
    }

    public Integer getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(Integer auditStatus) {
        this.auditStatus = auditStatus;
    }

    public Date getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(Date auditTime) {
        this.auditTime = auditTime;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public void setAuditUser(String auditUser) {
        this.auditUser = auditUser;
    }

    public Long getSalesbillId() {
        return salesbillId;
    }

    public void setSalesbillId(Long salesbillId) {
        this.salesbillId = salesbillId;
    }

    public String getSalesbillNo() {
        return salesbillNo;
    }

    public void setSalesbillNo(String salesbillNo) {
        this.salesbillNo = salesbillNo;
    }

    public String getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(String taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }
}
