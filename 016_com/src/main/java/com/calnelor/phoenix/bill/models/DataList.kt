/*
 * Wraps one page of results of any type T with its total count, page size and page number, all
 * nullable.
 */
package com.calnelor.phoenix.bill.models

import io.swagger.annotations.ApiModelProperty

data class DataList<T>(
        @ApiModelProperty("返回对象集合")
        val data: T?,
        @ApiModelProperty("数据总量")
        val total: Int?,
        @ApiModelProperty("每页大小")
        val pageSize: Int?,
        @ApiModelProperty("当页页码")
        val pageNo: Int?
)
