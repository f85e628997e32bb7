/*
 * Names business orders by a list of ids or a list of numbers, plus account type, seller tax
 * number and a remark. Every field is nullable.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

data class AbandonRequest(

        @ApiModelProperty(value = "业务单主键Id集合")
        var bizOrderIds: List<String>?,

        @ApiModelProperty(value = "业务单账户类型")
        var accountType: String?,

        @ApiModelProperty(value = "销方税号")
        var sellerTaxNo: String?,

        @ApiModelProperty(value = "业务单号列表")
        var bizOrderNos: List<String>?,

        @ApiModelProperty(value = "描述")
        var remark: String?

)
