/*
 * Mutable business attributes of a pre-made invoice: the source business order's id, number and
 * category, the receiver's email and a discount rate, all nullable strings.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import io.swagger.annotations.ApiModelProperty

data class PreInvoiceBusinessAttrs(
    @ApiModelProperty("业务单id")
    var bizOrderId: String?,
    @ApiModelProperty("业务单号")
    var bizOrderNo: String?,
    @ApiModelProperty("接收人电子邮箱")
    var receiverEmail: String?,
    @ApiModelProperty("业务单类型")
    var customerBizOrderCategory: String?,
    @ApiModelProperty("折扣率")
    var discountRate: String?
)
