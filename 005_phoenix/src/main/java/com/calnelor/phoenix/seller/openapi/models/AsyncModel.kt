package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * 轮训开开票结果
 *
 * @param taskId 任务id
 * @param pollingUrl 轮询url
 */
@ApiModel(value = "轮训开开票结果")
data class AsyncModel (
        @ApiModelProperty(value = "轮询序列号")
        val taskId: String?,
        @ApiModelProperty(value = "轮询序列号")
        val pollingUrl: String?
)
