/*
 * Pairs a batch id with its unrecognized count, as returned in the list of
 * MsFindUnRecogCountResponse.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

@Data
public class UnRecogDto {

    @ApiModelProperty(value = "批次id", example = "12313123")
    private Long batchId;

    /**
     * A primitive int, so it is 0 when unset, while batchId can stay null.
     */
    @ApiModelProperty(value = "未识别数量", example = "2")
    private int unRecogCount;
}
