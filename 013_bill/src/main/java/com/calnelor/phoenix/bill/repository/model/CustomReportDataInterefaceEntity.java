/*
 * Holds one custom report record: a bill type and a report type, the creating and updating users,
 * a customer and a group ID, processing start and finish times with a status and result message,
 * and imported data as JSON text. It extends BaseEntity and declares no id field of its own,
 * although the matching Example filters on an id column.
 */
package com.calnelor.phoenix.bill.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.util.Date;

public class CustomReportDataInterefaceEntity extends BaseEntity {
    /**
     * Free text; the Example allows exact, range and like conditions on it.
     */
    private String businessBillType;

    private Date createTime;

    /**
     * User IDs are Longs and are set independently of createUserName and updateUserName; nothing
     * here keeps an ID and its name consistent.
     */
    private Long createUser;

    private String createUserName;

    /**
     * Integer rather than Long, unlike groupId and the user IDs, so the Example's customer_id
     * builders take Integer to match.
     */
    private Integer customerId;

    private Long groupId;

    /**
     * The handle start time, finish time, status and message are four independent fields. This
     * class does not check that the finish time follows the start.
     */
    private Date handleFinishTime;

    private String handleResultMsg;

    private Date handleStartTime;

    private Integer handleStatus;

    /**
     * Integer code whose values are not defined here; null when unset.
     */
    private Integer reportType;

    private Date updateTime;

    private Long updateUser;

    private String updateUserName;

    /**
     * JSON kept as a raw String. Nothing here parses or validates it, and the Example offers no
     * conditions on it.
     */
    private String importJsonData;

    public String getBusinessBillType() {
        return businessBillType;
    }

    public void setBusinessBillType(String businessBillType) {
        this.businessBillType = businessBillType;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Long getCreateUser() {
        return createUser;
    }

    public void setCreateUser(Long createUser) {
        this.createUser = createUser;
    }

    public String getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(String createUserName) {
        this.createUserName = createUserName;
    }

    public Integer getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Integer customerId) {
        this.customerId = customerId;
    }

    public Long getGroupId() {
        return groupId;
    }

    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    public Date getHandleFinishTime() {
        return handleFinishTime;
    }

    public void setHandleFinishTime(Date handleFinishTime) {
        this.handleFinishTime = handleFinishTime;
    }

    public String getHandleResultMsg() {
        return handleResultMsg;
    }

    public void setHandleResultMsg(String handleResultMsg) {
        this.handleResultMsg = handleResultMsg;
    }

    public Date getHandleStartTime() {
        return handleStartTime;
    }

    public void setHandleStartTime(Date handleStartTime) {
        this.handleStartTime = handleStartTime;
    }

    public Integer getHandleStatus() {
        return handleStatus;
    }

    public void setHandleStatus(Integer handleStatus) {
        this.handleStatus = handleStatus;
    }

    public Integer getReportType() {
        return reportType;
    }

    public void setReportType(Integer reportType) {
        this.reportType = reportType;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Long updateUser) {
        this.updateUser = updateUser;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public String getImportJsonData() {
        return importJsonData;
    }

    public void setImportJsonData(String importJsonData) {
        this.importJsonData = importJsonData;
    }
}
