package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 批次上传完毕请求类
 */
@Data
@ApiModel(description = "请求体")
public class CompleteBatchRequest extends RecBaseRequest {
    /**
     * 批次id列表
     */
    @ApiModelProperty(value = "批次id列表", name = "batchIds", required = true, example = "[123,456]")
    private List<Long> batchIds;
}
