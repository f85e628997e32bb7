/*
 * Data class that carries the header of an uploaded business order: its number, category, invoice
 * type, pricing method, parties, totals and discount, plus optional operator, red-letter and
 * attribute blocks. Because it is a data class with var properties, equals, hashCode and copy
 * cover every field, and any field can be reassigned after construction.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
import javax.validation.constraints.Size

/**
 * The Size constraint targets the backing field of bizOrderNo, allows up to 100 characters, and
 * applies only when a Bean Validation validator runs. JsonFormat makes Jackson write pricingMethod
 * as a JSON string, so 1 becomes "1".
 */
@ApiModel(value = "业务单主接收信息")
data class BizOrderUploadHeader(
        @ApiModelProperty(value = "业务单号")
        @field:Size(max = 100, message = "业务单号长度不能超过64")
        var bizOrderNo: String,

        @ApiModelProperty(value = "业务客户自定义单分类")
        var customerBizOrderCategory: String,

        @ApiModelProperty(value = "发票类型")
        var invoiceType: String,

        @ApiModelProperty(value = "价格方式")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var pricingMethod: Int,

        @ApiModelProperty(value = "销方信息")
        var seller: Seller?,

        @ApiModelProperty(value = "购方信息")
        var buyer: Buyer?,

        @ApiModelProperty(value = "金额信息")
        var amount: Amount,

        @ApiModelProperty(value = "折扣信息")
        var discount: Discount,

        @ApiModelProperty(value = "经办人")
        var operator: OperatorInfo?,

        @ApiModelProperty(value = "红字信息")
        var redLetter: RedLetter?,

        @ApiModelProperty(value = "附加信息")
        var businessAttrs: BusinessAttrs?,

        @ApiModelProperty(value = "主扩展信息")
        var extendedAttrs: ExtendedAttrs?
)
