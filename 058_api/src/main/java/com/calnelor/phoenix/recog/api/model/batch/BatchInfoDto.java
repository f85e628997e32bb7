/*
 * Holds one batch for transfer: its id, the bill it belongs to, its recognition flag and status,
 * who created it and when it was created and last changed.
 */
package com.calnelor.phoenix.recog.api.model.batch;

import java.util.Date;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

/**
 * A recognition batch: taskFinFlag I while its files are being recognised, F when done.
 */
@Data
@ApiModel(description = "批次信息")
public class BatchInfoDto {

    @ApiModelProperty(value = "批次id")
    private Long id;

    @ApiModelProperty(value = "单据号")
    private String billNo;

    @ApiModelProperty(value = "识别完成标志：I-识别中，F-完成")
    private String taskFinFlag;

    @ApiModelProperty(value = "状态")
    private Integer status;

    @ApiModelProperty(value = "创建人id")
    private Long createUserId;

    @ApiModelProperty(value = "创建时间")
    private Date createTime;

    @ApiModelProperty(value = "更新时间")
    private Date updateTime;
}
