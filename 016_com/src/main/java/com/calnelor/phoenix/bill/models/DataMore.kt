/*
 * Wraps a list-style result with its total, current position and a flag telling whether more data
 * follows; every field may be null.
 */
package com.calnelor.phoenix.bill.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModelProperty

/**
 * Jackson writes position as a JSON string rather than a number.
 */
data class DataMore<T>(
        @ApiModelProperty("列表")
        val dataList: T?,
        @ApiModelProperty("数据总量")
        val total: Int?,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("当前位置")
        val position: Long?,
        //是否有更多
        @ApiModelProperty("是否更多")
        val hasMore: Boolean?
)
