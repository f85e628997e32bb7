/*
 * Carries the description of one uploaded file: its batch and organization, its position, where
 * the original and handled copies live, how it arrived, whether it needs recognition, and its
 * business and reimbursement labels. Values move in and out only through plain setters and getters
 * with no checks, so fields marked required in the API model may still be null here. equals,
 * hashCode and toString each walk all sixteen fields in the same declared order, and equals and
 * hashCode must be changed together when a field is added or removed.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import io.swagger.annotations.ApiModelProperty;

import java.util.List;

public class FileUploadDto {
    @ApiModelProperty(value = "批次id", required = true)
    private Long batchId;
    @ApiModelProperty(value = "标识", required = true)
    private String reserved;
    /**
     * Optional in the API model; it stays null unless set, and a null value counts as 43 in
     * hashCode.
     */
    @ApiModelProperty("headFileId")
    private Long headFileId;
    /**
     * Boxed, so an unset order is null rather than 0, and a caller that unboxes it without a null
     * check gets a NullPointerException.
     */
    @ApiModelProperty(value = "文件顺序", required = true)
    private Integer fileOrder;
    @ApiModelProperty(value = "url", required = true)
    private String fileUrl;
    /**
     * The handled path and the handled type below are optional and can be set independently of
     * fileUrl; nothing here keeps the three consistent.
     */
    @ApiModelProperty("处理文件路径")
    private String fileUrlHandle;
    /**
     * The listed extensions are lower case, and equals uses String.equals, so "JPG" and "jpg" make
     * two objects unequal.
     */
    @ApiModelProperty("处理文件类型(扩展名)，jpg,png,pdf,jpeg")
    private String fileTypeHandle;
    @ApiModelProperty(value = "组织id", required = true)
    private Long orgId;
    /**
     * Stored as a boxed Integer with no range check, so a value outside the listed codes is kept
     * exactly as given.
     */
    @ApiModelProperty(value = "来源：1-扫描，2-上传，3-对接接口，99-其他", required = true)
    private Integer source;
    /**
     * A plain string, not a boolean; any text is accepted, and comparison is case-sensitive.
     */
    @ApiModelProperty(value = "是否需要识别Y-是，N-否", required = true)
    private String requiredOcrFlag;
    @ApiModelProperty("业务类型1-单据，2-发票，3-附件，99-其他")
    private Integer bizType;
    /**
     * A list of lists of strings; equality compares it deeply, each inner list in order, so
     * reordering either level makes two objects unequal.
     */
    @ApiModelProperty("自定义字段列表")
    private List<List<String>> tags;
    @ApiModelProperty("业务标签")
    private String businessTag;
    /**
     * This field and the next have package access rather than private, so code in the same package
     * can read or write them without going through the accessors.
     */
    @ApiModelProperty("文件类型,文件扩展名")
    String fileExtension;
    /**
     * Held as one opaque string; this class never parses or checks its content.
     */
    @ApiModelProperty("客户端识别结果")
    String clientRecogResult;
    /**
     * Required in the API model but not checked here; a null status is stored and compared like
     * any other null field.
     */
    @ApiModelProperty(value = "报销状态：N-未报销，I-报销中，F-报销完成，E-报销失败，退回", required = true)
    private String reimburseStatus;

    public Long getBatchId() {
        return this.batchId;
    }

    public String getReserved() {
        return this.reserved;
    }

    public Long getHeadFileId() {
        return this.headFileId;
    }

    public Integer getFileOrder() {
        return this.fileOrder;
    }

    public String getFileUrl() {
        return this.fileUrl;
    }

    public String getFileUrlHandle() {
        return this.fileUrlHandle;
    }

    public String getFileTypeHandle() {
        return this.fileTypeHandle;
    }

    public Long getOrgId() {
        return this.orgId;
    }

    public Integer getSource() {
        return this.source;
    }

    public String getRequiredOcrFlag() {
        return this.requiredOcrFlag;
    }

    public Integer getBizType() {
        return this.bizType;
    }

    /**
     * Returns the live list, so edits made through the returned reference change this object's
     * equality and hash.
     */
    public List<List<String>> getTags() {
        return this.tags;
    }

    public String getBusinessTag() {
        return this.businessTag;
    }

    public String getFileExtension() {
        return this.fileExtension;
    }

    public String getClientRecogResult() {
        return this.clientRecogResult;
    }

    public String getReimburseStatus() {
        return this.reimburseStatus;
    }

    public void setBatchId(final Long batchId) {
        this.batchId = batchId;
    }

    public void setReserved(final String reserved) {
        this.reserved = reserved;
    }

    public void setHeadFileId(final Long headFileId) {
        this.headFileId = headFileId;
    }

    public void setFileOrder(final Integer fileOrder) {
        this.fileOrder = fileOrder;
    }

    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public void setFileUrlHandle(final String fileUrlHandle) {
        this.fileUrlHandle = fileUrlHandle;
    }

    public void setFileTypeHandle(final String fileTypeHandle) {
        this.fileTypeHandle = fileTypeHandle;
    }

    public void setOrgId(final Long orgId) {
        this.orgId = orgId;
    }

    public void setSource(final Integer source) {
        this.source = source;
    }

    public void setRequiredOcrFlag(final String requiredOcrFlag) {
        this.requiredOcrFlag = requiredOcrFlag;
    }

    public void setBizType(final Integer bizType) {
        this.bizType = bizType;
    }

    /**
     * Stores the caller's list itself, so later edits to it, or to any inner list, change this
     * object's equality and hash.
     */
    public void setTags(final List<List<String>> tags) {
        this.tags = tags;
    }

    public void setBusinessTag(final String businessTag) {
        this.businessTag = businessTag;
    }

    public void setFileExtension(final String fileExtension) {
        this.fileExtension = fileExtension;
    }

    public void setClientRecogResult(final String clientRecogResult) {
        this.clientRecogResult = clientRecogResult;
    }

    public void setReimburseStatus(final String reimburseStatus) {
        this.reimburseStatus = reimburseStatus;
    }

    /**
     * Returns false at the first field that differs, checking fields in declared order; two nulls
     * match, and a null against a value does not. Calling canEqual on the other object lets a
     * subclass that overrides canEqual refuse equality, which keeps the relation symmetric.
     */
    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof FileUploadDto)) return false;
        final FileUploadDto other = (FileUploadDto)o;
        if(!other.canEqual(this)) return false;
        // Boxed ids are compared with equals rather than ==, so two distinct Long objects with the
        // same value still match.
        final Object this$batchId = this.getBatchId();
        final Object other$batchId = other.getBatchId();
        if(this$batchId == null?other$batchId != null:!this$batchId.equals(other$batchId)) return false;
        final Object this$reserved = this.getReserved();
        final Object other$reserved = other.getReserved();
        if(this$reserved == null?other$reserved != null:!this$reserved.equals(other$reserved)) return false;
        final Object this$headFileId = this.getHeadFileId();
        final Object other$headFileId = other.getHeadFileId();
        if(this$headFileId == null?other$headFileId != null:!this$headFileId.equals(other$headFileId)) return false;
        final Object this$fileOrder = this.getFileOrder();
        final Object other$fileOrder = other.getFileOrder();
        if(this$fileOrder == null?other$fileOrder != null:!this$fileOrder.equals(other$fileOrder)) return false;
        final Object this$fileUrl = this.getFileUrl();
        final Object other$fileUrl = other.getFileUrl();
        if(this$fileUrl == null?other$fileUrl != null:!this$fileUrl.equals(other$fileUrl)) return false;
        final Object this$fileUrlHandle = this.getFileUrlHandle();
        final Object other$fileUrlHandle = other.getFileUrlHandle();
        if(this$fileUrlHandle == null?other$fileUrlHandle != null:!this$fileUrlHandle.equals(other$fileUrlHandle))
            return false;
        final Object this$fileTypeHandle = this.getFileTypeHandle();
        final Object other$fileTypeHandle = other.getFileTypeHandle();
        if(this$fileTypeHandle == null?other$fileTypeHandle != null:!this$fileTypeHandle.equals(other$fileTypeHandle))
            return false;
        final Object this$orgId = this.getOrgId();
        final Object other$orgId = other.getOrgId();
        if(this$orgId == null?other$orgId != null:!this$orgId.equals(other$orgId)) return false;
        final Object this$source = this.getSource();
        final Object other$source = other.getSource();
        if(this$source == null?other$source != null:!this$source.equals(other$source)) return false;
        final Object this$requiredOcrFlag = this.getRequiredOcrFlag();
        final Object other$requiredOcrFlag = other.getRequiredOcrFlag();
        if(this$requiredOcrFlag == null?other$requiredOcrFlag != null:!this$requiredOcrFlag.equals(other$requiredOcrFlag))
            return false;
        final Object this$bizType = this.getBizType();
        final Object other$bizType = other.getBizType();
        if(this$bizType == null?other$bizType != null:!this$bizType.equals(other$bizType)) return false;
        final Object this$tags = this.getTags();
        final Object other$tags = other.getTags();
        if(this$tags == null?other$tags != null:!this$tags.equals(other$tags)) return false;
        final Object this$businessTag = this.getBusinessTag();
        final Object other$businessTag = other.getBusinessTag();
        if(this$businessTag == null?other$businessTag != null:!this$businessTag.equals(other$businessTag))
            return false;
        final Object this$fileExtension = this.getFileExtension();
        final Object other$fileExtension = other.getFileExtension();
        if(this$fileExtension == null?other$fileExtension != null:!this$fileExtension.equals(other$fileExtension))
            return false;
        final Object this$clientRecogResult = this.getClientRecogResult();
        final Object other$clientRecogResult = other.getClientRecogResult();
        if(this$clientRecogResult == null?other$clientRecogResult != null:!this$clientRecogResult.equals(other$clientRecogResult))
            return false;
        final Object this$reimburseStatus = this.getReimburseStatus();
        final Object other$reimburseStatus = other.getReimburseStatus();
        if(this$reimburseStatus == null?other$reimburseStatus != null:!this$reimburseStatus.equals(other$reimburseStatus))
            return false;
        return true;
    }

    /**
     * Object declares no canEqual, so this method starts the chain; a subclass that adds fields
     * can override it to accept only its own type, which keeps equals symmetric.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof FileUploadDto;
    }

    /**
     * Folds each field into the running result as result*59 + fieldHash, using 43 for null; int
     * overflow simply wraps around. With every field null, the first steps give 1*59+43 = 102 and
     * then 102*59+43 = 6061, and so on for all sixteen fields. Every field is mutable, so changing
     * one after the object is placed in a hash-based collection leaves it in its old bucket, and
     * lookups then miss it.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $batchId = this.getBatchId();
        result = result * 59 + ($batchId == null?43:$batchId.hashCode());
        final Object $reserved = this.getReserved();
        result = result * 59 + ($reserved == null?43:$reserved.hashCode());
        final Object $headFileId = this.getHeadFileId();
        result = result * 59 + ($headFileId == null?43:$headFileId.hashCode());
        final Object $fileOrder = this.getFileOrder();
        result = result * 59 + ($fileOrder == null?43:$fileOrder.hashCode());
        final Object $fileUrl = this.getFileUrl();
        result = result * 59 + ($fileUrl == null?43:$fileUrl.hashCode());
        final Object $fileUrlHandle = this.getFileUrlHandle();
        result = result * 59 + ($fileUrlHandle == null?43:$fileUrlHandle.hashCode());
        final Object $fileTypeHandle = this.getFileTypeHandle();
        result = result * 59 + ($fileTypeHandle == null?43:$fileTypeHandle.hashCode());
        final Object $orgId = this.getOrgId();
        result = result * 59 + ($orgId == null?43:$orgId.hashCode());
        final Object $source = this.getSource();
        result = result * 59 + ($source == null?43:$source.hashCode());
        final Object $requiredOcrFlag = this.getRequiredOcrFlag();
        result = result * 59 + ($requiredOcrFlag == null?43:$requiredOcrFlag.hashCode());
        final Object $bizType = this.getBizType();
        result = result * 59 + ($bizType == null?43:$bizType.hashCode());
        final Object $tags = this.getTags();
        result = result * 59 + ($tags == null?43:$tags.hashCode());
        final Object $businessTag = this.getBusinessTag();
        result = result * 59 + ($businessTag == null?43:$businessTag.hashCode());
        final Object $fileExtension = this.getFileExtension();
        result = result * 59 + ($fileExtension == null?43:$fileExtension.hashCode());
        final Object $clientRecogResult = this.getClientRecogResult();
        result = result * 59 + ($clientRecogResult == null?43:$clientRecogResult.hashCode());
        final Object $reimburseStatus = this.getReimburseStatus();
        result = result * 59 + ($reimburseStatus == null?43:$reimburseStatus.hashCode());
        return result;
    }

    /**
     * Builds the text from the getters in declared order; tags prints through List.toString and
     * clientRecogResult is printed whole, so the output can be long.
     */
    @Override
    public String toString() {
        return "FileUploadDto(batchId=" + this.getBatchId() + ", reserved=" + this.getReserved() + ", headFileId=" + this.getHeadFileId() + ", fileOrder=" + this.getFileOrder() + ", fileUrl=" + this.getFileUrl() + ", fileUrlHandle=" + this.getFileUrlHandle() + ", fileTypeHandle=" + this.getFileTypeHandle() + ", orgId=" + this.getOrgId() + ", source=" + this.getSource() + ", requiredOcrFlag=" + this.getRequiredOcrFlag() + ", bizType=" + this.getBizType() + ", tags=" + this.getTags() + ", businessTag=" + this.getBusinessTag() + ", fileExtension=" + this.getFileExtension() + ", clientRecogResult=" + this.getClientRecogResult() + ", reimburseStatus=" + this.getReimburseStatus() + ")";
    }
}
