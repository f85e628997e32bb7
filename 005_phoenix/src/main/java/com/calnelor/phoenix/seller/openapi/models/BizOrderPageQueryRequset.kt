/*
 * Carries a paged business-order query in one request body: filter conditions, a page and sort
 * rules, each nullable and so optional.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "业务单查询请求" )
data class BizOrderPageQueryRequset(
    @ApiModelProperty("业务单信息")
    var conditionQueryData:List<ConditionQueryInfo>?, //业务单信息
    @ApiModelProperty("分页信息")
    var page:PageInfo?,	//分页信息
    @ApiModelProperty("排序信息")
    var sorts: List<SortInfo>? //排序信息

)
