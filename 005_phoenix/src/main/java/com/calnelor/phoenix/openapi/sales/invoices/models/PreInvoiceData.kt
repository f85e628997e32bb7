/*
 * Groups an optional pre-invoice header with an optional list of its detail lines, and either part
 * may be null.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("业务单预制发票")
data class PreInvoiceData(
    @ApiModelProperty("预制发票头信息")
    var preInvoiceHeader: PreInvoiceHeader?,
    @ApiModelProperty("预制发票明细信息")
    var preInvoiceDetails: List<PreInvoiceDetail>?
)
