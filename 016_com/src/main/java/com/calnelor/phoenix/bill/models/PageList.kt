/*
 * One page of T items plus paging numbers, with Swagger annotations describing each field in the
 * generated API docs.
 */
package com.calnelor.phoenix.bill.models

import io.swagger.annotations.ApiModelProperty

/**
 * dataList may be null, and total is passed in separately rather than taken from the list's size.
 */
data class PageList<T>(@ApiModelProperty(value = "列表")
                  val dataList: List<T>?,
                  @ApiModelProperty(value = "当页页码")
                  val pageIndex: Int,
                  @ApiModelProperty(value = "当页数量")
                  val pageSize: Int,
                  @ApiModelProperty(value = "总数")
                  val total: Int
)
