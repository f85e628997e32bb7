/*
 * Describes one goods-or-service item by code, name, specification, unit and short name, all as
 * nullable, mutable strings.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * None of the five fields has a default or any validation, so every one must be given, even if
 * null.
 */
@ApiModel("货物及服务信息")
data class DetailItem (

    @ApiModelProperty(value = "货物及服务代码")
    var itemCode: String?,

    @ApiModelProperty(value = "货物及服务名称")
    var itemName: String?,

    @ApiModelProperty(value = "型号规格")
    var specifications: String?,

    @ApiModelProperty(value = "单位")
    var unit: String?,

    @ApiModelProperty(value = "简称")
    var itemShortName: String?
)
