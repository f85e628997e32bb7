/*
 * Models one pre-invoice detail line for the sales invoice API. It links the line to its
 * pre-invoice and to a business order detail, and carries tax, extended and business attributes,
 * discount, amount and item data. Every field is nullable and mutable, so a partly filled line can
 * be built.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.calnelor.phoenix.seller.openapi.models.DetailAmount
import com.calnelor.phoenix.seller.openapi.models.DetailExtendedAttrs
import com.calnelor.phoenix.seller.openapi.models.DetailItem
import com.calnelor.phoenix.seller.openapi.models.DetailTax
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Jackson writes preInvoiceDetailId as a JSON string instead of a number, so JavaScript clients
 * keep every digit of a large Long.
 */
@ApiModel("预制发票明细信息")
data class PreInvoiceDetail(
    @ApiModelProperty("发票id")
    var preInvoiceId: String?,
    @ApiModelProperty("预制发票明细id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var preInvoiceDetailId: Long?,
    @ApiModelProperty("业务单明细id")
    var bizOrderDetailId: String?,
    @ApiModelProperty("业务单明细号")
    var bizOrderDetailNo: String?,
    @ApiModelProperty("优惠信息")
    var detailTax: DetailTax?,
    @ApiModelProperty("明细扩展信息")
    var detailExtendedAttrs: DetailExtendedAttrs?,
    @ApiModelProperty("明细附加信息")
    var detailBusinessAttrs: PreDetailBusinessAttrs?,
    @ApiModelProperty("明细折扣金额信息")
    var detailDiscount: PreDetailAmount?,
    @ApiModelProperty("明细金额信息")
    var detailAmount: DetailAmount?,
    @ApiModelProperty("货物及服务信息")
    var detailItem: DetailItem?
)
