/*
 * Request body for submitting batches, adding only the list of ids to submit to the inherited
 * RecBaseRequest fields.
 */
package com.calnelor.phoenix.recog.app.api.model.file;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 批次提交
 */
@ApiModel(description = "请求体")
@Data
public class FilesSubmitRequest extends RecBaseRequest {

    @ApiModelProperty("批次id列表")
    private List<Long> fileIds;
}
