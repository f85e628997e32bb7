/*
 * Describes an API error as a required code and an optional message.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Both properties are val, so an error cannot change once built.
 */
@ApiModel(value = "错误信息")
data class ErrorData (
        @ApiModelProperty(value =  "错误代码")
        val code: String,
        @ApiModelProperty(value = "错误内容")
        val message: String?
)
