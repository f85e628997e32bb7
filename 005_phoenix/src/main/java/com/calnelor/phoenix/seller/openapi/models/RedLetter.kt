/*
 * Records which original invoice a red-letter entry points to: its number, code, issue date and
 * type, plus the red-letter info number.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * The type is documented as taking the same values as invoiceType. The issue date is a plain
 * string with no format checked.
 */
@ApiModel(value = "红字信息")
data class RedLetter(

    @field:ApiModelProperty("原始发票号码")
    var originInvoiceNo: String?,
    @field:ApiModelProperty("原始发票代码")
    var originInvoiceCode: String?,
    @field:ApiModelProperty("原蓝票开票日期")
    var originDateIssued: String?,
    @field:ApiModelProperty("原发票类型，同 invoiceType")
    var originInvoiceType: String?,
    @field:ApiModelProperty("红字信息编号")
    var redLetterNumber: String?
)
