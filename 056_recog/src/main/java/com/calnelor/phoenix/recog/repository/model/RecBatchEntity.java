/*
 * Holds one batch record on top of BaseEntity: a bill number, a task-finish flag, an Integer
 * status, and the user ids and times of creation and last update. The two String setters trim and
 * pass null through, while the others store the argument as given. RecBatchExample builds
 * conditions on the same columns.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class RecBatchEntity extends BaseEntity {
    private String billNo;

    private String taskFinFlag;

    private Integer status;

    private Long createUserId;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    public String getBillNo() {
        return billNo;
    }

    public void setBillNo(String billNo) {
        // Stores " B01 " as "B01"; null stays null instead of failing on trim().
        this.billNo = billNo == null ? null : billNo.trim();
    }

    public String getTaskFinFlag() {
        return taskFinFlag;
    }

    public void setTaskFinFlag(String taskFinFlag) {
        this.taskFinFlag = taskFinFlag == null ? null : taskFinFlag.trim();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Long createUserId) {
        this.createUserId = createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Keeps the caller's Date object itself, so later changes to that Date show through
        // getCreateTime().
        this.createTime = createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public void setUpdateUserId(Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }
}
