/*
 * Holds a nullable, mutable page number, page size and Long total count, each described for
 * Swagger.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "分页信息")
data class PageInfo constructor(

        @ApiModelProperty(value = "页码")
        var pageNo: Int?,
        @ApiModelProperty(value = "页大小")
        var pageSize: Int?,
        @ApiModelProperty(value = "总数")
        var total: Long?
)
