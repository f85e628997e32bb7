/*
 * Reports the progress of one submission as counts of submitted, total, failed and successful
 * items; Lombok @Data generates the accessors, and every counter starts at zero, so an untouched
 * instance reads as no progress.
 */
package com.calnelor.phoenix.recog.api.model.file;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * 提交进度
 */
@Data
public class SubmitTaskProgressDto {
    @ApiModelProperty("提交id")
    private Long submitId;
    @ApiModelProperty("已提交数")
    private Integer submittedCount = 0;
    @ApiModelProperty("提交总数")
    private Integer totalCount = 0;
    @ApiModelProperty("失败")
    private Integer failCount = 0;
    @ApiModelProperty("成功总数")
    private Integer successCount = 0;

}
