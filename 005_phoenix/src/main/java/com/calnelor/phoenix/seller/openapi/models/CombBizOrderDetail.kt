/*
 * Holds one line item of a business document for the seller OpenAPI. It carries the item's and the
 * parent document's ids and numbers, invoice type, category and remark, plus nested goods, amount,
 * discount, tax, business and extended attribute objects. Swagger's ApiModelProperty supplies each
 * field's description in the generated API docs.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

/**
 * All thirteen properties are nullable vars without defaults, so every constructor call must pass
 * each argument, even if only null. As a data class, its equals, hashCode, copy and toString cover
 * all thirteen and rely on the nested objects' own equals and hashCode.
 */
data class CombBizOrderDetail(

        @ApiModelProperty(value = "单据明细id")
        var bizOrderDetailId: String?,

        @ApiModelProperty(value = "单据明细号")
        var bizOrderDetailNo: String?,

        @ApiModelProperty(value = "单据id")
        var bizOrderId: String?,

        @ApiModelProperty(value = "单据编号")
        var bizOrderNo: String?,

        @ApiModelProperty(value = "发票类型")
        var invoiceType: String?,

        @ApiModelProperty(value = "明细项特殊处理字段")
        var detailCategory: String?,

        @ApiModelProperty(value = "明细货物及服务信息")
        var detailItem: CombDetailItem?,

        /**
         * 金额信息
         */
        @ApiModelProperty(value = "金额信息")
        var detailAmount: CombDetailAmount?,

        /**
         * 明细折扣信息
         */
        @ApiModelProperty(value = "明细折扣信息")
        var detailDiscount: DetailDiscount?,

        /** 明细税收信息 */
        @ApiModelProperty(value = "明细税收信息")
        var detailTax: CombDetailTax?,

        @ApiModelProperty(value = "明细附加信息")
        var detailBusinessAttrs: DetailBusinessAttrs?,

        @ApiModelProperty(value = "明细拓展信息")
        var detailExtendedAttrs: DetailExtendedAttrs?,

        @ApiModelProperty(value = "备注")
        var remark: String?
)
