/*
 * Models a shipment recipient's contact and address details for Swagger API docs; every field is a
 * nullable var, so callers must handle absent values.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("物流信息")
data class Logistics(

    @ApiModelProperty("物流收件人")
    var receiver: String?,

    @ApiModelProperty("物流收件人电话")
    var tel: String?,

    @ApiModelProperty("物流收件人省份")
    var province: String?,

    @ApiModelProperty("物流收件人城市")
    var city: String?,

    @ApiModelProperty("物流收件人所在县区")
    var county: String?,

    @ApiModelProperty("物流收件人地址")
    var direction: String?,

    @ApiModelProperty("收件人备注")
    var logisticsRemark: String?

    )
