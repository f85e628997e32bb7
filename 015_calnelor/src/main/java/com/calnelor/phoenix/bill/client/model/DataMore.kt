package com.calnelor.phoenix.bill.client.model

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModelProperty

/**
 * 更多查询结果.
 */
data class DataMore<T> (

    @ApiModelProperty("列表")
    val dataList: T?,

    @ApiModelProperty("数据总量")
    val total: Int?,

    @ApiModelProperty("当前位置")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    val position: Long?,

    @ApiModelProperty("是否更多")
    val hasMore: Boolean?

)
