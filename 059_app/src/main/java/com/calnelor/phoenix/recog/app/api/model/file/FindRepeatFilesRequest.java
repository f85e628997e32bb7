/*
 * Request for finding duplicate files among the listed file ids.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 查找重复文件
 */
@Data
public class FindRepeatFilesRequest extends RecBaseRequest {

    @ApiModelProperty("fileId列表")
    private List<Long> fileIds;

    /**
     * Named submittedFlag rather than the submitFlag used by FindLeftFilesRequest, so clients must
     * send this exact property name.
     */
    @ApiModelProperty("提交标志N-未提交，Y-已提交")
    private String submittedFlag;
}
