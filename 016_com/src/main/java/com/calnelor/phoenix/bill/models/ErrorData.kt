/*
 * Pairs a required error code with an optional error message.
 */
package com.calnelor.phoenix.bill.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("错误信息")
data class ErrorData (
    @ApiModelProperty("错误代码")
    val code: String,
    @ApiModelProperty("错误内容")
    val message: String?
)
