/*
 * Carries the main amounts: with tax, without tax, and the tax itself. Each amount is nullable.
 * Jackson writes each one as a JSON string, not a number, so 12.30 is sent as "12.30" and keeps
 * its scale.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
import java.math.BigDecimal

@ApiModel(value = "主金额信息")
data class Amount(

        @ApiModelProperty(value = "含税金额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var amountWithTax: BigDecimal?,

        @ApiModelProperty(value = "不含税金额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var amountWithoutTax: BigDecimal?,

        @ApiModelProperty(value = "税额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var taxAmount: BigDecimal?
)
