/*
 * Carries the same five original-invoice and red-letter fields as RedLetter, plus the reversal
 * time, flag and the name of the person reversing. All are nullable strings.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

/**
 * Without a field: use-site target, Kotlin puts these ApiModelProperty annotations on the
 * constructor parameters, and this class has no ApiModel annotation.
 */
data class RedLetterInfo(

    @ApiModelProperty("原始发票号码")
    var originInvoiceNo: String?,
    @ApiModelProperty("原始发票代码")
    var originInvoiceCode: String?,
    @ApiModelProperty("原蓝票开票日期")
    var originDateIssued: String?,
    @ApiModelProperty("原发票类型")
    var originInvoiceType: String?,
    @ApiModelProperty("红字信息编号")
    var redLetterNumber: String?,
    @ApiModelProperty("红冲时间")
    var reverseTime: String?,
    @ApiModelProperty("红冲标记")
    var reverseFlag: String?,
    @ApiModelProperty("红冲人姓名")
    var reverser: String?
)
