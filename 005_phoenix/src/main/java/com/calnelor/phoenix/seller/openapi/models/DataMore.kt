package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModelProperty

/**
 * 滚动分页数据返回对象
 * @param dataList 列表
 * @param total 数据总量
 * @param position 当前位置
 * @param hasMore 是否更多
 */
data class DataMore<T>(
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
