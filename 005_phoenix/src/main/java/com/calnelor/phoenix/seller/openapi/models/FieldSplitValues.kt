/*
 * Carries the optional quantity, amount with tax and amount without tax for one split field value.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

@ApiModel("拆分字段值")
data class FieldSplitValues(
        @ApiModelProperty("数量")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val quantity: BigDecimal?,
        @ApiModelProperty("含税金额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val amountWithTax: BigDecimal?,
        @ApiModelProperty("不含税金额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val amountWithoutTax: BigDecimal?
)
