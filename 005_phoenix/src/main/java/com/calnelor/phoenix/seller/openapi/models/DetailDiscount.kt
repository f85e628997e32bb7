/*
 * Holds the discount and prepaid-card amounts for one detail line as twelve nullable, mutable
 * BigDecimal fields. They are split by inside-price versus outside-price and by with-tax,
 * without-tax and tax. The class computes nothing and checks no relation between the with-tax,
 * without-tax and tax figures, so callers must keep them consistent.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
import java.math.BigDecimal

/**
 * Each amount has JsonFormat shape STRING, so Jackson writes a BigDecimal such as 12.50 as the
 * string "12.50" with its scale kept, not as a JSON number, and a null stays null. Data-class
 * equality uses BigDecimal.equals, so 1.0 and 1.00 compare unequal.
 */
@ApiModel(value = "明细折扣信息")
data class DetailDiscount (

        @ApiModelProperty(value = "价外含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterDiscountWithTax: BigDecimal?,

        @ApiModelProperty(value = "价外不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterDiscountWithoutTax: BigDecimal?,

        @ApiModelProperty(value = "价外折扣税额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterDiscountTax: BigDecimal?,

        @ApiModelProperty(value = "价内含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountWithTax: BigDecimal?,

        @ApiModelProperty(value = "价内不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountWithoutTax: BigDecimal?,

        @ApiModelProperty(value = "价内折扣税额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerDiscountTax: BigDecimal?,

        @ApiModelProperty(value = "价外预付卡含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterPrepayAmountWithTax: BigDecimal?,

        @ApiModelProperty(value = "价外预付卡不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterPrepayAmountWithoutTax: BigDecimal?,

        @ApiModelProperty(value = "价外预付卡折扣税额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var outterPrepayAmountTax: BigDecimal?,

        @ApiModelProperty(value = "价内预付卡含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountWithTax: BigDecimal?,

        @ApiModelProperty(value = "价内预付卡不含税折扣")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountWithoutTax: BigDecimal?,

        @ApiModelProperty(value = "价内预付卡折扣税额")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var innerPrepayAmountTax: BigDecimal?

)
