/*
 * Mutable holder for a sales pre-made invoice line's discount, split into amount without tax,
 * amount with tax and tax, all nullable BigDecimal values.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

@ApiModel("销项预制发票折扣")
data class PreDetailAmount(
    @ApiModelProperty("明细折扣不含税金额")
    var discountWithoutTax: BigDecimal?,
    @ApiModelProperty("明细折扣含税金额")
    var discountWithTax: BigDecimal?,
    @ApiModelProperty("明细折扣税额")
    var discountTax: BigDecimal?
)
