package com.calnelor.phoenix.bill.client.model

import io.swagger.annotations.ApiModelProperty

/**
 * 分页查询结果.
 */
data class DataList<T> (

    @ApiModelProperty("返回对象集合")
    val data: T?,

    @ApiModelProperty("数据总量")
    val total: Int?,

    @ApiModelProperty("每页大小")
    val pageSize: Int?,

    @ApiModelProperty("当页页码")
    val pageNo: Int?

)
