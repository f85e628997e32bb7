/*
 * Holds the values of one workflow point log record: eight nullable properties (status, sales bill
 * id and number, sort, and four task text fields) on top of whatever BaseEntity supplies, each
 * read and replaced through a plain getter and setter with no checks or conversion. The companion
 * Example class filters on columns named after these same properties in snake case, such as
 * pointStatus as point_status.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;

public class SynchWorkflowPointLogEntity extends BaseEntity {
    /**
     * Every field is a boxed type, so each starts as null until set and can hold null; callers
     * unboxing pointStatus or sort must handle that.
     */
    private Integer pointStatus;

    private Long salesbillId;

    private String salesbillNo;

    private Integer sort;

    private String taskAssignee;

    private String taskKey;

    private String taskName;

    private String taskOpinion;

    public Integer getPointStatus() {
        return pointStatus;
    }

    public void setPointStatus(Integer pointStatus) {
        this.pointStatus = pointStatus;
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

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }

    public String getTaskAssignee() {
        return taskAssignee;
    }

    public void setTaskAssignee(String taskAssignee) {
        this.taskAssignee = taskAssignee;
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

    public String getTaskOpinion() {
        return taskOpinion;
    }

    public void setTaskOpinion(String taskOpinion) {
        this.taskOpinion = taskOpinion;
    }
}
