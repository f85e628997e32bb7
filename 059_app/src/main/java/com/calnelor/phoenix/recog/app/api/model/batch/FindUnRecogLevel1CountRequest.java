package com.calnelor.phoenix.recog.app.api.model.batch;

import com.calnelor.phoenix.recog.app.api.model.RecBaseRequest;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.util.List;

/**
 * 计算未识别一阶段数量请求类
 */
@Data
@ApiModel(description = "请求体")
public class FindUnRecogLevel1CountRequest extends RecBaseRequest {

    /**
     * billSeq列表
     */
    @ApiModelProperty("billSeq列表")
    private List<Long> billSeqs;

}
