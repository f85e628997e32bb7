/*
 * Holds one rec file record as a bean of boxed Long, Integer, BigDecimal, Date and String fields,
 * with a getter and a setter for each, on top of BaseEntity. Every String setter trims leading and
 * trailing whitespace and keeps null as null, so a string read back never carries edge spaces. The
 * other setters store exactly the reference they receive. No field is primitive, so a column that
 * was never set reads back as null rather than 0. RecFileExample names the same columns in its
 * conditions but stores the values it is given without trimming them.
 */
package com.calnelor.phoenix.recog.repository.model;

import com.calnelor.xplatdata.base.BaseEntity;
import java.math.BigDecimal;
import java.util.Date;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field below null until
 * its setter runs. Getters return the stored reference directly, and no setter checks a range or
 * compares one field with another.
 */
public class RecFileEntity extends BaseEntity {
    private Long batchId;

    private Long rootOrgId;

    private Long orgId;

    private String groupCode;

    private String groupName;

    private Integer source;

    private Integer bizType;

    private String fileUrl;

    private String fileType;

    private String fileUrlHandle;

    private String fileTypeHandle;

    private String fileUrlHandleTotal;

    private Long parentId;

    private Integer fileLevel;

    /**
     * Held as BigDecimal, which keeps the scale it was given. For example, 1.0 and 1.00 stored
     * here are unequal under equals but equal under compareTo, so ordering and matching logic
     * should compare with compareTo.
     */
    private BigDecimal fileOrder;

    private Long billSeq;

    private Long invoiceSeq;

    private Long attachmentSeq;

    private String requireOcrFlag;

    private String recStatus;

    private String hangUpStatus;

    private String submittedFlag;

    private String taskId;

    /**
     * This field and the other Date fields hold the caller's own mutable object, because their
     * setters and getters pass the reference straight through without copying it.
     */
    private Date recStartTime;

    private Date recEndTime;

    private Long submitPimId;

    private Date submitTime;

    private String reimburseStatus;

    private Date reimburseTime;

    private String reimburseRemark;

    private String businessTag;

    private String bizTags;

    private Integer isverify;

    private Integer status;

    private Long createUserId;

    private String createUser;

    private Date createTime;

    private Long updateUserId;

    private Date updateTime;

    public Long getBatchId() {
        return batchId;
    }

    public void setBatchId(Long batchId) {
        this.batchId = batchId;
    }

    public Long getRootOrgId() {
        return rootOrgId;
    }

    public void setRootOrgId(Long rootOrgId) {
        this.rootOrgId = rootOrgId;
    }

    public Long getOrgId() {
        return orgId;
    }

    public void setOrgId(Long orgId) {
        this.orgId = orgId;
    }

    public String getGroupCode() {
        return groupCode;
    }

    public void setGroupCode(String groupCode) {
        // Trim example: setGroupCode("  A01 ") stores "A01". Inner spaces are kept, so "A 01"
        // stays "A 01". A null argument skips trim() and is stored as null, which avoids a
        // NullPointerException.
        this.groupCode = groupCode == null ? null : groupCode.trim();
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName == null ? null : groupName.trim();
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public Integer getBizType() {
        return bizType;
    }

    public void setBizType(Integer bizType) {
        this.bizType = bizType;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        // A URL given with surrounding whitespace, such as " a.pdf ", is stored as "a.pdf". Any
        // lookup that compares against stored values therefore has to use the trimmed form.
        this.fileUrl = fileUrl == null ? null : fileUrl.trim();
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType == null ? null : fileType.trim();
    }

    public String getFileUrlHandle() {
        return fileUrlHandle;
    }

    public void setFileUrlHandle(String fileUrlHandle) {
        this.fileUrlHandle = fileUrlHandle == null ? null : fileUrlHandle.trim();
    }

    public String getFileTypeHandle() {
        return fileTypeHandle;
    }

    public void setFileTypeHandle(String fileTypeHandle) {
        this.fileTypeHandle = fileTypeHandle == null ? null : fileTypeHandle.trim();
    }

    public String getFileUrlHandleTotal() {
        return fileUrlHandleTotal;
    }

    public void setFileUrlHandleTotal(String fileUrlHandleTotal) {
        this.fileUrlHandleTotal = fileUrlHandleTotal == null ? null : fileUrlHandleTotal.trim();
    }

    public Long getParentId() {
        return parentId;
    }

    public void setParentId(Long parentId) {
        this.parentId = parentId;
    }

    public Integer getFileLevel() {
        return fileLevel;
    }

    public void setFileLevel(Integer fileLevel) {
        this.fileLevel = fileLevel;
    }

    public BigDecimal getFileOrder() {
        return fileOrder;
    }

    public void setFileOrder(BigDecimal fileOrder) {
        this.fileOrder = fileOrder;
    }

    public Long getBillSeq() {
        return billSeq;
    }

    public void setBillSeq(Long billSeq) {
        this.billSeq = billSeq;
    }

    public Long getInvoiceSeq() {
        return invoiceSeq;
    }

    public void setInvoiceSeq(Long invoiceSeq) {
        this.invoiceSeq = invoiceSeq;
    }

    public Long getAttachmentSeq() {
        return attachmentSeq;
    }

    public void setAttachmentSeq(Long attachmentSeq) {
        this.attachmentSeq = attachmentSeq;
    }

    public String getRequireOcrFlag() {
        return requireOcrFlag;
    }

    public void setRequireOcrFlag(String requireOcrFlag) {
        // This flag and the status strings below are free text as far as this class is concerned.
        // Only edge whitespace is removed, and the content is not checked against any set of
        // allowed values.
        this.requireOcrFlag = requireOcrFlag == null ? null : requireOcrFlag.trim();
    }

    public String getRecStatus() {
        return recStatus;
    }

    public void setRecStatus(String recStatus) {
        this.recStatus = recStatus == null ? null : recStatus.trim();
    }

    public String getHangUpStatus() {
        return hangUpStatus;
    }

    public void setHangUpStatus(String hangUpStatus) {
        this.hangUpStatus = hangUpStatus == null ? null : hangUpStatus.trim();
    }

    public String getSubmittedFlag() {
        return submittedFlag;
    }

    public void setSubmittedFlag(String submittedFlag) {
        this.submittedFlag = submittedFlag == null ? null : submittedFlag.trim();
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId == null ? null : taskId.trim();
    }

    public Date getRecStartTime() {
        return recStartTime;
    }

    /**
     * Stores the passed Date without copying it. A later setTime on that same object changes this
     * field too, and the object returned by getRecStartTime can be changed by its holder in the
     * same way.
     */
    public void setRecStartTime(Date recStartTime) {
        this.recStartTime = recStartTime;
    }

    public Date getRecEndTime() {
        return recEndTime;
    }

    public void setRecEndTime(Date recEndTime) {
        this.recEndTime = recEndTime;
    }

    public Long getSubmitPimId() {
        return submitPimId;
    }

    public void setSubmitPimId(Long submitPimId) {
        this.submitPimId = submitPimId;
    }

    public Date getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(Date submitTime) {
        this.submitTime = submitTime;
    }

    public String getReimburseStatus() {
        return reimburseStatus;
    }

    public void setReimburseStatus(String reimburseStatus) {
        this.reimburseStatus = reimburseStatus == null ? null : reimburseStatus.trim();
    }

    public Date getReimburseTime() {
        return reimburseTime;
    }

    public void setReimburseTime(Date reimburseTime) {
        this.reimburseTime = reimburseTime;
    }

    public String getReimburseRemark() {
        return reimburseRemark;
    }

    public void setReimburseRemark(String reimburseRemark) {
        this.reimburseRemark = reimburseRemark == null ? null : reimburseRemark.trim();
    }

    public String getBusinessTag() {
        return businessTag;
    }

    public void setBusinessTag(String businessTag) {
        this.businessTag = businessTag == null ? null : businessTag.trim();
    }

    public String getBizTags() {
        return bizTags;
    }

    public void setBizTags(String bizTags) {
        this.bizTags = bizTags == null ? null : bizTags.trim();
    }

    public Integer getIsverify() {
        return isverify;
    }

    public void setIsverify(Integer isverify) {
        this.isverify = isverify;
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

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        // Same trimming as the other String setters, so " admin " is stored as "admin". Because
        // createUserId is a separate Long field, the two can be set independently and nothing here
        // keeps them consistent.
        this.createUser = createUser == null ? null : createUser.trim();
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        // Like recStartTime, this stores the caller's Date reference, so setCreateTime(now)
        // followed by now.setTime(0) leaves this field at time 0 as well.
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
