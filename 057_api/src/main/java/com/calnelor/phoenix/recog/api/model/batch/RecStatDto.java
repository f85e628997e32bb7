/*
 * Holds recognition and submission statistics for a batch as a Lombok data object with generated
 * accessors. Every counter is an Integer wrapper, so a count left unset reads as null rather than
 * zero.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

@Data
public class RecStatDto {
    @ApiModelProperty("已识别数")
    private Integer recognizedCount;

    @ApiModelProperty("未识别")
    private Integer unRecognizedCount;

    @ApiModelProperty("不需要识别数")
    private Integer noNeedCount;

    @ApiModelProperty("已提交数")
    private Integer submittedCount;

    @ApiModelProperty("未提交数")
    private Integer unSubmittedCount;

    @ApiModelProperty("总数")
    private Integer totalCount;

    @ApiModelProperty("发票数")
    private Integer invoiceCount;

    /**
     * Unlike the other counts, this is a ceiling on submissions rather than a tally of items.
     */
    @ApiModelProperty("最大允许提交数")
    private Integer maxSubmitCount;

    @ApiModelProperty("查验成功数")
    private Integer checkOkCount;

    @ApiModelProperty("查验中数")
    private Integer checkIngCount;

    @ApiModelProperty("查验失败数")
    private Integer checkFailCount;
}
