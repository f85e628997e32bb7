package com.calnelor.phoenix.recog.app.api.model.batch;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;
import lombok.ToString;
import lombok.experimental.Accessors;

/**
 * 批次相关统计类
 */
@Data
@Accessors(chain = false)
@ToString(callSuper = false)
public class RecBatchStatDto {
    /**
     * 识别成功条数
     */
    @ApiModelProperty("已识别数")
    private Integer recognizedCount;
    /**
     * 未识别数量
     */
    @ApiModelProperty("未识别数")
    private Integer unRecognizedCount;
    /**
     * 不需要识别数量
     */
    @ApiModelProperty("不需要识别数")
    private Integer otherCount;
}
