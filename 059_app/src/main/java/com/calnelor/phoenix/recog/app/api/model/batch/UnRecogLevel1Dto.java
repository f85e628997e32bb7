package com.calnelor.phoenix.recog.app.api.model.batch;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * 需要一阶段识别数量响应类
 */
@Data
@Accessors(chain = false)
public class UnRecogLevel1Dto {
    /**
     * billSeq
     */
    @ApiModelProperty(value = "billSql", example = "12313123")
    private Long billSeq;
    /**
     * 未识别数量
     */
    @ApiModelProperty(value = "未识别数量", example = "2")
    private Integer unRecogCount;
}
