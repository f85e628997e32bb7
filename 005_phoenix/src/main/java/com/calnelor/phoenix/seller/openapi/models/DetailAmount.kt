/*
 * Carries one line's quantity, unit prices, amounts with and without tax, tax amount, tax rate and
 * deduction as nullable BigDecimal fields. Jackson writes each of them as a JSON string rather
 * than a number. Nothing here computes or checks one field from another, so callers must keep the
 * amounts consistent.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

/**
 * Every field is a nullable var, so values can be left unset or changed after construction.
 */
@ApiModel(value = "明细金额信息")
data class DetailAmount(
    @ApiModelProperty(value = "数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var quantity: BigDecimal?,
    @ApiModelProperty(value = "含税单价")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var unitPriceWithTax: BigDecimal?,
    @ApiModelProperty(value = "不含税单价")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var unitPrice: BigDecimal?,
    @ApiModelProperty(value = "含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var amountWithTax: BigDecimal?,
    @ApiModelProperty(value = "不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var amountWithoutTax: BigDecimal?,
    @ApiModelProperty(value = "税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var taxAmount: BigDecimal?,
    @ApiModelProperty(value = "税率0.13?,0.09?,0.06?,0.05?,0.03?,0.00?,0.01")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var taxRate: BigDecimal?,
    @ApiModelProperty(value = "扣除额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var deduction: BigDecimal?
)
