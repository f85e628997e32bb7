/*
 * Holds the data for one file record: its scan batch and business kind, where the original and
 * processed copies live and in what format, its parent and position, its links to bill, invoice
 * and attachment sequences, and its recognition, hang-up and submit state with creator and updater
 * audit data. The class extends MsRecBaseRequest and adds only plain getters and setters plus
 * value-based equals, hashCode and toString over the 22 fields declared here. Nothing in it
 * validates or defaults a value, so every field starts as null and stays whatever a caller sets.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

/**
 * The equals, hashCode and toString below read only the fields declared in this class, never state
 * inherited from MsRecBaseRequest.
 */
public class MsSaveFileRequest extends MsRecBaseRequest {
    @ApiModelProperty("扫描批次号")
    private Long batchId;
    /**
     * The numeric codes in the annotation are documentation only: setBizType stores any Byte,
     * including values outside that list or null, and equals compares Bytes by numeric value.
     */
    @ApiModelProperty("业务类型：1-单据，2-发票，3-附件，99-其他")
    private Byte bizType;
    /**
     * Like bizType, this is a boxed Byte, so an unset source is null rather than 0.
     */
    @ApiModelProperty("1-扫描，2-上传，3-对接接口，99-其他")
    private Byte source;

    /**
     * This flag is a free String, not a boolean, so other values, a different letter case or null
     * all pass through unchecked and count as different in equals.
     */
    @ApiModelProperty("是否需要识别：Y-需要，N-不需要")
    private String requireOcrFlag;
    /**
     * The original and processed locations are separate fields. Setting one never updates the
     * other, and both must match for two requests to be equal.
     */
    @ApiModelProperty("原始文件路径")
    private String fileUrl;
    @ApiModelProperty("处理文件路径")
    private String fileUrlHandle;
    /**
     * This is a String, not an enum, so a lower-case value such as jpg is stored as given and is
     * not equal to JPG under String.equals.
     */
    @ApiModelProperty("原始文件类型：PNG-PNG,JPG-JPG,JPEG-JPEG,PDF-PDF")
    private String fileType;
    @ApiModelProperty("处理文件类型：PNG-PNG,JPG-JPG,JPEG-JPEG,PDF-PDF")
    private String fileTypeHandle;

    /**
     * The parent id is a boxed Long, so null and 0L are different values in both equals and
     * hashCode.
     */
    @ApiModelProperty("parentId")
    private Long parentId;
    /**
     * The order is a boxed Integer, so an unset order is null rather than 0.
     */
    @ApiModelProperty("文件顺序")
    private Integer fileOrder;

    /**
     * The zero-means-empty rule exists only in the annotation: 0L and null are distinct to equals
     * and add different hash terms (0 versus 43).
     */
    @ApiModelProperty("单据序列，0代表空")
    private Long billSeq;
    @ApiModelProperty("发票序列，0代表空")
    private Long invoiceSeq;
    @ApiModelProperty("附件序列，0代表空")
    private Long attachmentSeq;

    /**
     * Status codes are single-letter Strings compared with String.equals, so they are
     * case-sensitive. Nothing in this class moves a record from one state to another.
     */
    @ApiModelProperty("处理状态：N-未识别I-正在识别F-识别完成")
    private String recStatus;
    @ApiModelProperty("挂接状态：N-未挂接F-已挂接")
    private String hangUpStatus;
    /**
     * The task id is a free-form String. An empty string and null are different values to equals.
     */
    @ApiModelProperty("识别任务编号")
    private String taskId;

    /**
     * Like requireOcrFlag, this is an unchecked String flag.
     */
    @ApiModelProperty("已提交标志N-未提交，Y-已提交")
    private String submittedFlag;

    @ApiModelProperty("创建账号")
    private Long createUserId;

    /**
     * The field keeps the Date reference passed to setCreateTime, so changing that Date afterwards
     * also changes this object's equality and hash.
     */
    @ApiModelProperty(value = "创建时间,格式时间戳",example = "1537181115916")
    private Date createTime;

    /**
     * Unlike its neighbours this field has no ApiModelProperty description, yet it still takes
     * part in equals, hashCode and toString.
     */
    private Long updateUserId;

    @ApiModelProperty(value = "更新时间,格式时间戳",example = "1537181115916")
    private Date updateTime;
    private String remark;

    /**
     * Getters return the stored references directly. equals, hashCode and toString read fields
     * only through these getters, so a subclass that overrides a getter changes those results too.
     */
    public Long getBatchId() {
        return batchId;
    }

    public Byte getBizType() {
        return bizType;
    }

    public Byte getSource() {
        return source;
    }

    public String getRequireOcrFlag() {
        return requireOcrFlag;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public String getFileUrlHandle() {
        return fileUrlHandle;
    }

    public String getFileType() {
        return fileType;
    }

    public String getFileTypeHandle() {
        return fileTypeHandle;
    }

    public Long getParentId() {
        return parentId;
    }

    public Integer getFileOrder() {
        return fileOrder;
    }

    public Long getBillSeq() {
        return billSeq;
    }

    public Long getInvoiceSeq() {
        return invoiceSeq;
    }

    public Long getAttachmentSeq() {
        return attachmentSeq;
    }

    public String getRecStatus() {
        return recStatus;
    }

    public String getHangUpStatus() {
        return hangUpStatus;
    }

    public String getTaskId() {
        return taskId;
    }

    public String getSubmittedFlag() {
        return submittedFlag;
    }

    public Long getCreateUserId() {
        return createUserId;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public Long getUpdateUserId() {
        return updateUserId;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Setters assign the argument with no null or range check. The class has only the implicit
     * no-arg constructor, so an instance is filled in field by field.
     */
    public void setBatchId(final Long batchId) {
        this.batchId = batchId;
    }

    public void setBizType(final Byte bizType) {
        this.bizType = bizType;
    }

    public void setSource(final Byte source) {
        this.source = source;
    }

    public void setRequireOcrFlag(final String requireOcrFlag) {
        this.requireOcrFlag = requireOcrFlag;
    }

    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileUrlHandle(final String fileUrlHandle) {
        this.fileUrlHandle = fileUrlHandle;
    }

    public void setFileType(final String fileType) {
        this.fileType = fileType;
    }

    public void setFileTypeHandle(final String fileTypeHandle) {
        this.fileTypeHandle = fileTypeHandle;
    }

    public void setParentId(final Long parentId) {
        this.parentId = parentId;
    }

    public void setFileOrder(final Integer fileOrder) {
        this.fileOrder = fileOrder;
    }

    public void setBillSeq(final Long billSeq) {
        this.billSeq = billSeq;
    }

    public void setInvoiceSeq(final Long invoiceSeq) {
        this.invoiceSeq = invoiceSeq;
    }

    public void setAttachmentSeq(final Long attachmentSeq) {
        this.attachmentSeq = attachmentSeq;
    }

    public void setRecStatus(final String recStatus) {
        this.recStatus = recStatus;
    }

    public void setHangUpStatus(final String hangUpStatus) {
        this.hangUpStatus = hangUpStatus;
    }

    public void setTaskId(final String taskId) {
        this.taskId = taskId;
    }

    public void setSubmittedFlag(final String submittedFlag) {
        this.submittedFlag = submittedFlag;
    }

    public void setCreateUserId(final Long createUserId) {
        this.createUserId = createUserId;
    }

    public void setCreateTime(final Date createTime) {
        this.createTime = createTime;
    }

    public void setUpdateUserId(final Long updateUserId) {
        this.updateUserId = updateUserId;
    }

    public void setUpdateTime(final Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setRemark(final String remark) {
        this.remark = remark;
    }

    /**
     * Two requests are equal only when all 22 declared fields match, and a null field matches only
     * another null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof MsSaveFileRequest)) return false;
        final MsSaveFileRequest other = (MsSaveFileRequest) o;
        // Asking the other object's canEqual keeps equality symmetric: a subclass that narrows
        // canEqual will refuse a plain MsSaveFileRequest even though the instanceof test above
        // passes.
        if (!other.canEqual(this)) return false;
        final Object this$batchId = this.getBatchId();
        final Object other$batchId = other.getBatchId();
        // Every field check below follows this pattern: if this side is null the other must be
        // null too; otherwise the two values must be equal by their own equals.
        if (this$batchId == null ? other$batchId != null : !this$batchId.equals(other$batchId)) return false;
        final Object this$bizType = this.getBizType();
        final Object other$bizType = other.getBizType();
        if (this$bizType == null ? other$bizType != null : !this$bizType.equals(other$bizType)) return false;
        final Object this$source = this.getSource();
        final Object other$source = other.getSource();
        if (this$source == null ? other$source != null : !this$source.equals(other$source)) return false;
        final Object this$requireOcrFlag = this.getRequireOcrFlag();
        final Object other$requireOcrFlag = other.getRequireOcrFlag();
        if (this$requireOcrFlag == null ? other$requireOcrFlag != null : !this$requireOcrFlag.equals(other$requireOcrFlag))
            return false;
        final Object this$fileUrl = this.getFileUrl();
        final Object other$fileUrl = other.getFileUrl();
        if (this$fileUrl == null ? other$fileUrl != null : !this$fileUrl.equals(other$fileUrl)) return false;
        final Object this$fileUrlHandle = this.getFileUrlHandle();
        final Object other$fileUrlHandle = other.getFileUrlHandle();
        if (this$fileUrlHandle == null ? other$fileUrlHandle != null : !this$fileUrlHandle.equals(other$fileUrlHandle))
            return false;
        final Object this$fileType = this.getFileType();
        final Object other$fileType = other.getFileType();
        if (this$fileType == null ? other$fileType != null : !this$fileType.equals(other$fileType)) return false;
        final Object this$fileTypeHandle = this.getFileTypeHandle();
        final Object other$fileTypeHandle = other.getFileTypeHandle();
        if (this$fileTypeHandle == null ? other$fileTypeHandle != null : !this$fileTypeHandle.equals(other$fileTypeHandle))
            return false;
        final Object this$parentId = this.getParentId();
        final Object other$parentId = other.getParentId();
        if (this$parentId == null ? other$parentId != null : !this$parentId.equals(other$parentId)) return false;
        final Object this$fileOrder = this.getFileOrder();
        final Object other$fileOrder = other.getFileOrder();
        if (this$fileOrder == null ? other$fileOrder != null : !this$fileOrder.equals(other$fileOrder)) return false;
        final Object this$billSeq = this.getBillSeq();
        final Object other$billSeq = other.getBillSeq();
        if (this$billSeq == null ? other$billSeq != null : !this$billSeq.equals(other$billSeq)) return false;
        final Object this$invoiceSeq = this.getInvoiceSeq();
        final Object other$invoiceSeq = other.getInvoiceSeq();
        if (this$invoiceSeq == null ? other$invoiceSeq != null : !this$invoiceSeq.equals(other$invoiceSeq))
            return false;
        final Object this$attachmentSeq = this.getAttachmentSeq();
        final Object other$attachmentSeq = other.getAttachmentSeq();
        if (this$attachmentSeq == null ? other$attachmentSeq != null : !this$attachmentSeq.equals(other$attachmentSeq))
            return false;
        final Object this$recStatus = this.getRecStatus();
        final Object other$recStatus = other.getRecStatus();
        if (this$recStatus == null ? other$recStatus != null : !this$recStatus.equals(other$recStatus)) return false;
        final Object this$hangUpStatus = this.getHangUpStatus();
        final Object other$hangUpStatus = other.getHangUpStatus();
        if (this$hangUpStatus == null ? other$hangUpStatus != null : !this$hangUpStatus.equals(other$hangUpStatus))
            return false;
        final Object this$taskId = this.getTaskId();
        final Object other$taskId = other.getTaskId();
        if (this$taskId == null ? other$taskId != null : !this$taskId.equals(other$taskId)) return false;
        final Object this$submittedFlag = this.getSubmittedFlag();
        final Object other$submittedFlag = other.getSubmittedFlag();
        if (this$submittedFlag == null ? other$submittedFlag != null : !this$submittedFlag.equals(other$submittedFlag))
            return false;
        final Object this$createUserId = this.getCreateUserId();
        final Object other$createUserId = other.getCreateUserId();
        if (this$createUserId == null ? other$createUserId != null : !this$createUserId.equals(other$createUserId))
            return false;
        // Date.equals compares the millisecond time, so two separate Date objects for the same
        // instant are equal.
        final Object this$createTime = this.getCreateTime();
        final Object other$createTime = other.getCreateTime();
        if (this$createTime == null ? other$createTime != null : !this$createTime.equals(other$createTime))
            return false;
        final Object this$updateUserId = this.getUpdateUserId();
        final Object other$updateUserId = other.getUpdateUserId();
        if (this$updateUserId == null ? other$updateUserId != null : !this$updateUserId.equals(other$updateUserId))
            return false;
        final Object this$updateTime = this.getUpdateTime();
        final Object other$updateTime = other.getUpdateTime();
        if (this$updateTime == null ? other$updateTime != null : !this$updateTime.equals(other$updateTime))
            return false;
        final Object this$remark = this.getRemark();
        final Object other$remark = other.getRemark();
        if (this$remark == null ? other$remark != null : !this$remark.equals(other$remark)) return false;
        // This line is reached only when every field check has passed.
        return true;
    }

    /**
     * This overrides the MsRecBaseRequest hook so that the symmetric check in equals accepts any
     * MsSaveFileRequest, subclasses included.
     */
    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof MsSaveFileRequest;
    }

    /**
     * The hash is built from the same 22 fields as equals, in the same order, so equal requests
     * always hash alike.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $batchId = this.getBatchId();
        // Each step multiplies the running value by 59 and adds the field's hash, or 43 when the
        // field is null. With batchId = 5L the first step gives 1*59 + 5 = 64, and the later steps
        // keep multiplying by 59. Overflow wraps in int arithmetic, and the result only needs to
        // be consistent.
        result = result * PRIME + ($batchId == null ? 43 : $batchId.hashCode());
        final Object $bizType = this.getBizType();
        result = result * PRIME + ($bizType == null ? 43 : $bizType.hashCode());
        final Object $source = this.getSource();
        result = result * PRIME + ($source == null ? 43 : $source.hashCode());
        final Object $requireOcrFlag = this.getRequireOcrFlag();
        result = result * PRIME + ($requireOcrFlag == null ? 43 : $requireOcrFlag.hashCode());
        final Object $fileUrl = this.getFileUrl();
        result = result * PRIME + ($fileUrl == null ? 43 : $fileUrl.hashCode());
        final Object $fileUrlHandle = this.getFileUrlHandle();
        result = result * PRIME + ($fileUrlHandle == null ? 43 : $fileUrlHandle.hashCode());
        final Object $fileType = this.getFileType();
        result = result * PRIME + ($fileType == null ? 43 : $fileType.hashCode());
        final Object $fileTypeHandle = this.getFileTypeHandle();
        result = result * PRIME + ($fileTypeHandle == null ? 43 : $fileTypeHandle.hashCode());
        final Object $parentId = this.getParentId();
        result = result * PRIME + ($parentId == null ? 43 : $parentId.hashCode());
        final Object $fileOrder = this.getFileOrder();
        result = result * PRIME + ($fileOrder == null ? 43 : $fileOrder.hashCode());
        final Object $billSeq = this.getBillSeq();
        result = result * PRIME + ($billSeq == null ? 43 : $billSeq.hashCode());
        final Object $invoiceSeq = this.getInvoiceSeq();
        result = result * PRIME + ($invoiceSeq == null ? 43 : $invoiceSeq.hashCode());
        final Object $attachmentSeq = this.getAttachmentSeq();
        result = result * PRIME + ($attachmentSeq == null ? 43 : $attachmentSeq.hashCode());
        final Object $recStatus = this.getRecStatus();
        result = result * PRIME + ($recStatus == null ? 43 : $recStatus.hashCode());
        final Object $hangUpStatus = this.getHangUpStatus();
        result = result * PRIME + ($hangUpStatus == null ? 43 : $hangUpStatus.hashCode());
        final Object $taskId = this.getTaskId();
        result = result * PRIME + ($taskId == null ? 43 : $taskId.hashCode());
        final Object $submittedFlag = this.getSubmittedFlag();
        result = result * PRIME + ($submittedFlag == null ? 43 : $submittedFlag.hashCode());
        final Object $createUserId = this.getCreateUserId();
        result = result * PRIME + ($createUserId == null ? 43 : $createUserId.hashCode());
        final Object $createTime = this.getCreateTime();
        result = result * PRIME + ($createTime == null ? 43 : $createTime.hashCode());
        final Object $updateUserId = this.getUpdateUserId();
        result = result * PRIME + ($updateUserId == null ? 43 : $updateUserId.hashCode());
        final Object $updateTime = this.getUpdateTime();
        result = result * PRIME + ($updateTime == null ? 43 : $updateTime.hashCode());
        final Object $remark = this.getRemark();
        result = result * PRIME + ($remark == null ? 43 : $remark.hashCode());
        return result;
    }

    /**
     * Prints each declared field through its getter in declaration order. Null fields appear as
     * the text null, and Dates use Date.toString.
     */
    @Override
    public String toString() {
        return "MsSaveFileRequest(batchId=" + this.getBatchId() + ", bizType=" + this.getBizType() + ", source=" + this.getSource() + ", requireOcrFlag=" + this.getRequireOcrFlag() + ", fileUrl=" + this.getFileUrl() + ", fileUrlHandle=" + this.getFileUrlHandle() + ", fileType=" + this.getFileType() + ", fileTypeHandle=" + this.getFileTypeHandle() + ", parentId=" + this.getParentId() + ", fileOrder=" + this.getFileOrder() + ", billSeq=" + this.getBillSeq() + ", invoiceSeq=" + this.getInvoiceSeq() + ", attachmentSeq=" + this.getAttachmentSeq() + ", recStatus=" + this.getRecStatus() + ", hangUpStatus=" + this.getHangUpStatus() + ", taskId=" + this.getTaskId() + ", submittedFlag=" + this.getSubmittedFlag() + ", createUserId=" + this.getCreateUserId() + ", createTime=" + this.getCreateTime() + ", updateUserId=" + this.getUpdateUserId() + ", updateTime=" + this.getUpdateTime() + ", remark=" + this.getRemark() + ")";
    }
}
