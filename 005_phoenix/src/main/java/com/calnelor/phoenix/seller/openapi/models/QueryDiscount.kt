/*
 * Carries the discount figures for an API response: tax-inclusive and tax-exclusive discounts
 * split into outside-price and inside-price parts, the same split for prepaid-card amounts, and
 * three totals. Every field is a nullable, mutable BigDecimal marked to be written as a JSON
 * string, which keeps its exact decimal digits instead of turning them into a floating-point
 * number.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

/**
 * The totals are stored as given. Nothing in this class derives them from the per-part fields or
 * checks that the parts add up to them.
 */
@ApiModel(value = "主折扣信息")
data class QueryDiscount (
    @field:ApiModelProperty(value = "价外含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outterDiscountWithTax:BigDecimal?,

    @field:ApiModelProperty(value = "价外不含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outterDiscountWithoutTax:BigDecimal?,

    @field:ApiModelProperty(value = "价内含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerDiscountWithTax:BigDecimal?,

    @field:ApiModelProperty(value = "价内不含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerDiscountWithoutTax:BigDecimal?,

    @field:ApiModelProperty(value = "价外预付卡含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outterPrepayAmountWithTax:BigDecimal?,


    @field:ApiModelProperty(value = "价外预付卡不含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var outterPrepayAmountWithoutTax:BigDecimal?,


    @field:ApiModelProperty(value = "价内预付卡含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerPrepayAmountWithTax:BigDecimal?,


    @field:ApiModelProperty(value = "价内预付卡不含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var innerPrepayAmountWithoutTax:BigDecimal?,

    @field:ApiModelProperty(value = "总含税折扣金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var discountWithTaxTotal:BigDecimal?,

    @field:ApiModelProperty(value = "总不含税折扣")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var discountWithoutTaxTotal:BigDecimal?,

    @field:ApiModelProperty(value = "总折扣税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var discountTaxAmountTotal:BigDecimal?
)
