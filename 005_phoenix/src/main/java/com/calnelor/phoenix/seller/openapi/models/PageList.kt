/*
 * Carries one page of results with its page index, page size and the overall total count.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

/**
 * dataList is nullable, so a null list is distinct from an empty page.
 */
data class PageList<T>(
        /**
         * 列表
         */
        @ApiModelProperty(value = "列表")
        val dataList: List<T>?,

        /**
         * 当页页码
         */
        @ApiModelProperty(value = "当页页码")
        val pageIndex: Int,

        /**
         * 当页数量
         */
        @ApiModelProperty(value = "当页数量")
        val pageSize: Int,

        /**
         * 总数
         */
        @ApiModelProperty(value = "总数")
        val total: Int
)
