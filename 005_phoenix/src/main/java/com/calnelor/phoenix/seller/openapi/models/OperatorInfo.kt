/*
 * Groups the reviewer, payee and issuer names as nullable strings, exposed in Swagger docs as one
 * operator model.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("主经办人")
data class OperatorInfo(
    @ApiModelProperty("复核人")
    var reviewer: String?,
    @ApiModelProperty("付款人")
    var payee: String?,
    @ApiModelProperty("开票人")
    var issuer: String?
)
