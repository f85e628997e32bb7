/*
 * Holds counts for recognition, submission and check status, along with total and invoice counts.
 * Each count is a boxed Integer, so any count not set stays null instead of zero.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * Lombok generates getters, setters, equals, hashCode and toString over all ten counts; the class
 * sets no default values and does not derive totalCount from the other counts.
 */
@Data
public class RecStatDto {

    /**
     * 已识别数
     */
    @ApiModelProperty("已识别数")
    private Integer recognizedCount;

    /**
     * 未识别数
     */
    @ApiModelProperty("未识别")
    private Integer unRecognizedCount;

    /**
     * 不需要识别数
     */
    @ApiModelProperty("不需要识别数")
    private Integer noNeedCount;

    /**
     * 已提交数
     */
    @ApiModelProperty("已提交数")
    private Integer submittedCount;

    /**
     * 未提交
     */
    @ApiModelProperty("未提交数")
    private Integer unSubmittedCount;

    /**
     * 总数
     */
    @ApiModelProperty("总数")
    private Integer totalCount;

    /**
     * 发票数
     */
    @ApiModelProperty("发票数")
    private Integer invoiceCount;

    /**
     * 查验成功数
     */
    @ApiModelProperty("查验成功数")
    private Integer checkOkCount;

    /**
     * 查验验证中
     */
    @ApiModelProperty("查验中数")
    private Integer checkIngCount;

    /**
     * 查验失败数
     */
    @ApiModelProperty("查验失败数")
    private Integer checkFailCount;
}
