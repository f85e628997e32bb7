/*
 * Carries one detail line of a seller pre-invoice query result back to API callers as an immutable
 * data class. Scalar fields tie the line to its business order detail and pre-invoice and hold
 * goods and tax classification data. Nested objects carry tax, extended-attribute, discount and
 * amount details. The Swagger annotations only feed API documentation.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import com.calnelor.phoenix.seller.openapi.models.DetailAmount
import com.calnelor.phoenix.seller.openapi.models.DetailExtendedAttrs
import com.calnelor.phoenix.seller.openapi.models.DetailTax

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

/**
 * Every scalar field and detailTax may be null, but detailExtendedAttrs, detailDiscount and
 * detailAmount are non-null, so any instance must be built with values for those three. taxRate is
 * a BigDecimal, which keeps the rate exact rather than rounding it as a floating-point value
 * would. The discount uses PreDetailAmount from this package, unlike detailAmount.
 */
@ApiModel(value = "销项预制发票明细查询结果")
data class SellerPreInvoiceItemDto(
        @ApiModelProperty(value = "发票id")
        val id: String?,
        @ApiModelProperty(value = "业务单明细id")
        val bizOrderDetailId: String?,
        @ApiModelProperty(value = "业务单明细号")
        val bizOrderDetailNo: String?,
        @ApiModelProperty(value = "预制发票id")
        val preInvoiceId: String?,
        @ApiModelProperty(value = "预制发票明细行id")
        val preInvoiceDetailId: String?,
        @ApiModelProperty(value = "货物&应税劳务、服务代码")
        val itemCode: String?,
        @ApiModelProperty(value = "货物&应税劳务、服务名称")
        val itemName: String?,
        @ApiModelProperty(value = "规格型号")
        val specifications: String?,
        @ApiModelProperty(value = "数量单位")
        val unit: String?,
        @ApiModelProperty(value = "税率")
        val taxRate: BigDecimal?,
        @ApiModelProperty(value = "商品税目")
        val taxItem: String?,
        @ApiModelProperty(value = "税收分类编码")
        val goodsTaxNo: String?,
        @ApiModelProperty(value = "税收分类编码版本号")
        val goodsNoVer: String?,
        @ApiModelProperty(value = "优惠信息")
        val detailTax: DetailTax?,
        @ApiModelProperty(value = "明细扩展信息")
        val detailExtendedAttrs: DetailExtendedAttrs,//明细扩展信息
        @ApiModelProperty(value = "明细折扣金额信息")
        val detailDiscount: PreDetailAmount,
        @ApiModelProperty(value = "明细金额信息")
        val detailAmount: DetailAmount//明细金额信息
)
