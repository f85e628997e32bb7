/*
 * Immutable Swagger-documented model of one business-order detail line, holding its own id,
 * number, invoice type and remark, its parent order id, and nested tax, item, discount, amount and
 * extended-attribute objects. All properties are non-null, so every nested object must be
 * supplied.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * The ApiModel and ApiModelProperty texts only feed the Swagger documentation and do not change
 * JSON serialization.
 */
@ApiModel(value = "业务单明细信息")
data class BizOrderDetailInfo(
        @ApiModelProperty(value = "业务单明细主键")
        val bizOrderDetailId: Long,
        @ApiModelProperty(value = "业务单主键")
        val bizOrderId: Long,
        @ApiModelProperty(value = "订单明细号")
        val bizOrderDetailNo: String,
        @ApiModelProperty(value = "发票类型")
        val invoiceType: String,
        @ApiModelProperty(value = "备注")
        val remark: String,
        @ApiModelProperty(value = "税收信息")
        val detailTax: DetailTax,
        @ApiModelProperty(value = "商品信息")
        val detailItem: DetailItem,
        @ApiModelProperty(value = "明细金额信息")
        val detailDiscount: DetailDiscount,
        @ApiModelProperty(value = "明细金额信息")
        val detailAmount: DetailAmount,
        @ApiModelProperty(value = "明细扩展信息")
        val detailExtendedAttrs: DetailExtendedAttrs
)
