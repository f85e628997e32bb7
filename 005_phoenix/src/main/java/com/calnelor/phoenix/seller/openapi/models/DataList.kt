package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

/**
 * 数据列表对象
 * @param data 返回对象集合
 * @param total 数据总量
 * @param pageNo 当页页码
 * @param pageSize 每页大小
 */
data class DataList<out T>(
    @ApiModelProperty("返回对象集合")
    val data: T?,
    @ApiModelProperty("数据总量")
    val total: Int?,
    @ApiModelProperty("当页页码")
    val pageNo: Int?,
    @ApiModelProperty("每页大小")
    val pageSize: Int?
)
