/*
 * Describes the goods or service on a detail line as a mutable data class of nullable strings,
 * published in the seller open API documentation.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Any field may be null, and nothing checks length or format.
 */
@ApiModel(value="货物及服务信息" )
data class CombDetailItem (

    @ApiModelProperty(value = "项目代码")
    var itemCode: String?,

    @ApiModelProperty(value = "项目名称")
    var itemName: String?,

    @ApiModelProperty(value = "型号规格")
    var specifications: String?,

    @ApiModelProperty(value = "数量单位")
    var unit: String?,

    @ApiModelProperty(value = "简称")
    var itemShortName: String?
)
