/*
 * Describes one sort instruction as a field name and a direction.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Either value may be null; the documented directions are asc and desc.
 */
@ApiModel(value = "排序信息")
data class SortInfo(

    @ApiModelProperty(value = "排序字段名称")
    var field: String?,

    @ApiModelProperty(value = "升序:asc/降序:desc")
    var value: String?
)
