/*
 * Names the reviewer, payee and issuer for a document; each may be null.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

data class CombOperator(
    @ApiModelProperty("复核人")
    var reviewer: String?,
    @ApiModelProperty("收款人")
    var payee: String?,
    @ApiModelProperty("开票人")
    var issuer: String?
)
