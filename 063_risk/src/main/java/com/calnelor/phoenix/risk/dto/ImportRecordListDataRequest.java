/*
 * Describes one import: an upload type code, a file location and the id of the rule the imported
 * data belongs to. Jackson maps each field to the JSON key given on both the field and its setter.
 * NON_NULL omits unset fields when the request is written back out. equals and hashCode compare
 * all three fields by value, so two imports of the same file for the same rule count as equal.
 */
package com.calnelor.phoenix.risk.dto;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

/**
 * 导入记录请求对象
 */
@ApiModel(description = "请求对象")
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ImportRecordListDataRequest {

    /**
     * A boxed Integer, so a missing "uploadType" stays null and can be told apart from any numeric
     * code. Nothing in this class limits which values are accepted.
     */
    @JsonProperty("uploadType")
    @ApiModelProperty(value = "上传类型")
    private Integer uploadType = null;

    /**
     * Kept as a plain string; no format or reachability check happens here.
     */
    @JsonProperty("fileUrl")
    @ApiModelProperty(value = "文件链接")
    private String fileUrl = null;

    /**
     * The JSON key is "collectId", and nothing here ties it to the muster ids used by the other
     * requests.
     */
    @JsonProperty("collectId")
    @ApiModelProperty(value = "规则id")
    private Long collectId = null;

    /**
     * Get uploadType
     * @return uploadType
     **/
    public Integer getUploadType() {
        return uploadType;
    }

    /**
     * Get fileUrl
     * @return fileUrl
     **/
    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Get collectId
     * @return collectId
     **/
    public Long getCollectId() {
        return collectId;
    }

    @JsonProperty("uploadType")
    public void setUploadType(final Integer uploadType) {
        this.uploadType = uploadType;
    }

    @JsonProperty("fileUrl")
    public void setFileUrl(final String fileUrl) {
        this.fileUrl = fileUrl;
    }

    @JsonProperty("collectId")
    public void setCollectId(final Long collectId) {
        this.collectId = collectId;
    }

    /**
     * Compares uploadType, then fileUrl, then collectId. For the URL, equality is exact string
     * equality, so differing case or a trailing slash makes two requests unequal.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ImportRecordListDataRequest))
            return false;
        final ImportRecordListDataRequest other = (ImportRecordListDataRequest) o;
        if (!other.canEqual(this)) return false;
        final Object this$uploadType = this.getUploadType();
        final Object other$uploadType = other.getUploadType();
        if (this$uploadType == null ? other$uploadType != null : !this$uploadType.equals(other$uploadType))
            return false;
        final Object this$fileUrl = this.getFileUrl();
        final Object other$fileUrl = other.getFileUrl();
        if (this$fileUrl == null ? other$fileUrl != null : !this$fileUrl.equals(other$fileUrl)) return false;
        final Object this$collectId = this.getCollectId();
        final Object other$collectId = other.getCollectId();
        if (this$collectId == null ? other$collectId != null : !this$collectId.equals(other$collectId))
            return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof ImportRecordListDataRequest;
    }

    /**
     * Example with uploadType = 1 and the other fields null: 1*59+1 = 60, 60*59+43 = 3583,
     * 3583*59+43 = 211440.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $uploadType = this.getUploadType();
        result = result * PRIME + ($uploadType == null ? 43 : $uploadType.hashCode());
        final Object $fileUrl = this.getFileUrl();
        result = result * PRIME + ($fileUrl == null ? 43 : $fileUrl.hashCode());
        final Object $collectId = this.getCollectId();
        result = result * PRIME + ($collectId == null ? 43 : $collectId.hashCode());
        return result;
    }

    public String toString() {
        return "ImportRecordListDataRequest(uploadType=" + this.getUploadType() + ", fileUrl=" + this.getFileUrl() + ", collectId=" + this.getCollectId() + ")";
    }
}
