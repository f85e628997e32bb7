/*
 * Pairs a bill sequence number with its count of unrecognised items; Lombok's @Data generates
 * accessors.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class UnRecogLevel1Dto {
    @ApiModelProperty(value = "billSql", example = "12313123")
    private Long billSeq;
    @ApiModelProperty(value = "未识别数量", example = "2")
    private Integer unRecogCount;
}
