/*
 * Pairs a business order id with the list of pre-made invoice data built for it, as a read-only
 * API result.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "业务单开票结果")
data class PreInvoiceResult(
        @ApiModelProperty(value = "业务单ID")
        val bizOrderId: String?,
        @ApiModelProperty(value = "预制发票明细信息")
        val preInvoices: List<PreInvoiceData>?
)
