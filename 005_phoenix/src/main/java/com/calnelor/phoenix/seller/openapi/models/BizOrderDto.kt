/*
 * Carries one business order, as returned by a seller open-API query, together with its nested
 * seller, buyer, amount, discount, operator, red-letter, attribute and line-item objects, and
 * documents each field for Swagger.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * All fourteen properties are nullable vars with no defaults, so a caller must pass each one, even
 * if only as null. The data class bases equality and copy on all of them. Because of its STRING
 * shape, pricingMethod 1 (tax-inclusive) is written as "1".
 */
@ApiModel("业务单查询")
data class BizOrderDto (
        @ApiModelProperty("业务单ID")
        var bizOrderId: String?,
        @ApiModelProperty("业务单号")
        var bizOrderNo: String?,
        @ApiModelProperty("账户类型")
        var accountType: String?,
        @ApiModelProperty("发票类型 s:增值税专用发票,se:增值税电子专票,c:增值税普通发票,ce:增值税电子普通发票,ju:增值税普通发票（卷票)v: 机动车统一销售发票")
        var invoiceType: String?,
        @ApiModelProperty("价格方式1.含税 ，0 不含税")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var pricingMethod: Int?,
        @ApiModelProperty("销方信息")
        var seller: QuerySeller?,
        @ApiModelProperty("购方信息")
        var buyer: QueryBuyer?,
        @ApiModelProperty("金额信息")
        var amount: Amount?,
        @ApiModelProperty("折扣信息")
        var discount: QueryDiscount?,
        @ApiModelProperty("经办人")
        var operator: OperatorInfo?,
        @ApiModelProperty("红字信息")
        var redLetter: RedLetter?,
        @ApiModelProperty("附加信息")
        var businessAttrs: QueryBusinessAttrs?,
        @ApiModelProperty("主扩展信息")
        var extendedAttrs: ExtendedAttrs?,
        @ApiModelProperty("业务单明细")
        var details: List<BizOrderItemDto>?
) {
}
