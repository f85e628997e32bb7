/*
 * Swagger-documented error with a required code and an optional message.
 */
package com.calnelor.phoenix.seller.openapi.models.v2

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "错误信息")
data class ErrorData(
    @ApiModelProperty(value = "错误代码")
    val code: String,
    @ApiModelProperty(value = "错误内容")
    val message: String?
)
