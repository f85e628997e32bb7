/*
 * Request body that names the batches and files to submit, as two lists of ids that a caller fills
 * through the setters. Equality, hashing and the string form use only these two lists, so
 * inherited request state never affects them.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.util.List;

@ApiModel(description = "请求体")
public class FileSubmitRequest extends RecBaseRequest {
    /**
     * Either list may be null or empty, and duplicate ids are kept; nothing in this class checks
     * any of these cases.
     */
    @ApiModelProperty("批次id列表")
    private List<Long> batchIds;
    @ApiModelProperty("文件id列表")
    private List<Long> fileIds;

    public List<Long> getBatchIds() {
        return this.batchIds;
    }

    public List<Long> getFileIds() {
        return this.fileIds;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through the getter and
     * change hashCode.
     */
    public void setBatchIds(final List<Long> batchIds) {
        this.batchIds = batchIds;
    }

    public void setFileIds(final List<Long> fileIds) {
        this.fileIds = fileIds;
    }

    /**
     * Lists are compared element by element in order, so the same ids in a different order make
     * two requests unequal; a null list equals only a null list.
     */
    @Override
    public boolean equals(final Object o) {
        if(o == this) return true;
        if(!(o instanceof FileSubmitRequest)) return false;
        final FileSubmitRequest other = (FileSubmitRequest)o;
        if(!other.canEqual(this)) return false;
        final Object this$batchIds = this.getBatchIds();
        final Object other$batchIds = other.getBatchIds();
        if(this$batchIds == null?other$batchIds != null:!this$batchIds.equals(other$batchIds)) return false;
        final Object this$fileIds = this.getFileIds();
        final Object other$fileIds = other.getFileIds();
        if(this$fileIds == null?other$fileIds != null:!this$fileIds.equals(other$fileIds)) return false;
        return true;
    }

    @Override
    protected boolean canEqual(final Object other) {
        return other instanceof FileSubmitRequest;
    }

    /**
     * With both lists null the result is 1*59+43 = 102, then 102*59+43 = 6061.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $batchIds = this.getBatchIds();
        result = result * 59 + ($batchIds == null?43:$batchIds.hashCode());
        final Object $fileIds = this.getFileIds();
        result = result * 59 + ($fileIds == null?43:$fileIds.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "FileSubmitRequest(batchIds=" + this.getBatchIds() + ", fileIds=" + this.getFileIds() + ")";
    }
}
