/*
 * A stored record of one recognition task: a task key, the voucher for that task, the task type, a
 * message, a success flag, a status and a creation time, on top of BaseEntity's columns. The four
 * string setters trim what they are given and keep null as null, so " t-1 " is stored as "t-1".
 * The Long, Integer and Date setters store the value unchanged. The jobs test finds the engine's
 * taskId in TASK_VOUCHER on the row whose TASK_KEY is the recognised file's id.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class RecTaskLogEntity extends BaseEntity {
    private Long taskKey;

    private String taskVoucher;

    private String taskType;

    private String taskMessage;

    private String successFlag;

    private Integer status;

    private Date createTime;

    public Long getTaskKey() {
        return taskKey;
    }

    public void setTaskKey(Long taskKey) {
        this.taskKey = taskKey;
    }

    public String getTaskVoucher() {
        return taskVoucher;
    }

    public void setTaskVoucher(String taskVoucher) {
        this.taskVoucher = taskVoucher == null ? null : taskVoucher.trim();
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType == null ? null : taskType.trim();
    }

    public String getTaskMessage() {
        return taskMessage;
    }

    public void setTaskMessage(String taskMessage) {
        this.taskMessage = taskMessage == null ? null : taskMessage.trim();
    }

    public String getSuccessFlag() {
        return successFlag;
    }

    public void setSuccessFlag(String successFlag) {
        this.successFlag = successFlag == null ? null : successFlag.trim();
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }
}
