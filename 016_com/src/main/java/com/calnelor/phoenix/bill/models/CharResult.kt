/*
 * Swagger-documented reply with an error code, an optional message, and the illegal characters as
 * result.
 */
package com.calnelor.phoenix.bill.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("返回结果")
data class CharResult (
        @ApiModelProperty("错误代码")
        val code:String,
        @ApiModelProperty("错误内容")
        val message:String?,
        @ApiModelProperty("非法字符")
        val result: Result
)
