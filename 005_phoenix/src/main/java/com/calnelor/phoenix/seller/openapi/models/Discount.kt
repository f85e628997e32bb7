/*
 * Carries the main discount as eight nullable BigDecimal amounts. They are split three ways:
 * outside or inside the price, ordinary or prepaid card, and with or without tax.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
import java.math.BigDecimal

/**
 * Jackson writes each amount as a JSON string rather than a number, so a value such as 12.50 keeps
 * its exact digits and scale for clients that would read numbers as floating point. Nothing here
 * checks that the with-tax and without-tax values of a pair agree.
 */
@ApiModel(value = "主折扣信息")
data class Discount(
        @ApiModelProperty(value = "价外含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterDiscountWithTax: BigDecimal?,
        @ApiModelProperty(value = "价外不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterDiscountWithoutTax: BigDecimal?,
        @ApiModelProperty(value = "价内含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountWithTax: BigDecimal?,
        @ApiModelProperty(value = "价内不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountWithoutTax: BigDecimal?,
        @ApiModelProperty(value = "价外预付卡含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterPrepayAmountWithTax: BigDecimal?,
        @ApiModelProperty(value = "价外预付卡不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterPrepayAmountWithoutTax: BigDecimal?,
        @ApiModelProperty(value = "价内预付卡含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountWithTax: BigDecimal?,
        @ApiModelProperty(value = "价内预付卡不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountWithoutTax: BigDecimal?



)
