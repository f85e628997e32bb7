/*
 * Statistics lookup request that adds filters for batch, first-level sequence and submission state
 * to the base request.
 */
package com.calnelor.phoenix.recog.api.model.file;

import com.calnelor.phoenix.recog.api.model.MsRecBaseRequest;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class MsFindStatRequest extends MsRecBaseRequest {

    @ApiModelProperty(value = "批次Id")
    private Long batchId;

    @ApiModelProperty(value = "第一级序列")
    private Long billSeq;

    /**
     * This is a plain String, so only the documented N or Y carry meaning, and nothing in this
     * class rejects other values.
     */
    @ApiModelProperty(value="提交标志N-未提交，Y-已提交")
    private String submittedFlag;
}
