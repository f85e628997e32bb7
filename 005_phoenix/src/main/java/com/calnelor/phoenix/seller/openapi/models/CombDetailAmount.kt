/*
 * Holds the money figures of one detail line as a mutable data class that the seller open API
 * exchanges. Every figure is a nullable BigDecimal, and Jackson writes and reads it as a JSON
 * string rather than a JSON number. The Swagger annotations publish the model and each field's
 * label in the generated API documentation.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

/**
 * The fields cover unit prices, quantity, totals with and without tax, tax amount and rate, and
 * the issued and frozen counterparts of those totals, plus deductions. Nothing here derives one
 * figure from another, so taxAmount is never computed from the totals. Data-class equality uses
 * BigDecimal.equals, which also compares scale, so 1.0 and 1.00 make two instances unequal.
 */
@ApiModel(value="明细金额信息" )
data class CombDetailAmount (

    @ApiModelProperty(value = "含税单价")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var unitPriceWithTax: BigDecimal?,

    @ApiModelProperty(value = "单价")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var unitPrice: BigDecimal?,

    @ApiModelProperty(value = "数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var number: BigDecimal?,

    @ApiModelProperty(value = "含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var amountWithTax: BigDecimal?,

    @ApiModelProperty(value = "不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var amountWithoutTax: BigDecimal?,

    @ApiModelProperty(value = "税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var taxAmount: BigDecimal?,

    @ApiModelProperty(value = "税率")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var taxRate: BigDecimal?,

    @ApiModelProperty(value = "已开含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var alreadyAmountWithTax: BigDecimal?,

    @ApiModelProperty(value = "已开不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var alreadyAmountWithoutTax: BigDecimal?,

    @ApiModelProperty(value = "已开税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var alreadyTaxAmount: BigDecimal?,

    @ApiModelProperty(value = "冻结含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var abandonFreezeAmountWithTax: BigDecimal?,

    @ApiModelProperty(value = "冻结不含税金额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var abandonFreezeAmountWithoutTax: BigDecimal?,

    @ApiModelProperty(value = "冻结税额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var abandonFreezeAmountTaxAmount: BigDecimal?,

    @ApiModelProperty(value = "扣除额")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var deductions: BigDecimal?
)
