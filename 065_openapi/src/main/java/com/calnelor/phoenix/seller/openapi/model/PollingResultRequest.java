package com.calnelor.phoenix.seller.openapi.model;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import lombok.Data;

/**
 * 发票操作结果轮询请求: the task to poll and the mode of the operation that started it.
 */
@ApiModel(description = "发票操作结果轮询请求")
@Data
public class PollingResultRequest {

    @ApiModelProperty(value = "任务id", required = true)
    private Long taskId;

    @ApiModelProperty(value = "操作模式")
    private String model;
}
