package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 获取未识别数量
 */
@Data
@ApiModel(description = "请求体")
public class FindUnRecogCountRequest extends RecBaseRequest {
    /**
     * 批次id列表
     */
    @ApiModelProperty("批次id列表")
    private List<Long> batchIds;
}
