/*
 * Carries the header of a pre-made invoice for the sales API, with Swagger annotations that label
 * each field in the generated docs. It holds the invoice id, batch number and business order
 * number, the seller and buyer, invoice type, remark, integer virtual-flag and status codes, the
 * amount, red-letter data, operator, and two groups of extra attributes.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import com.calnelor.phoenix.seller.openapi.models.ExtendedAttrs
import com.calnelor.phoenix.seller.openapi.models.OperatorInfo
import com.calnelor.phoenix.seller.openapi.models.QueryBuyer
import com.calnelor.phoenix.seller.openapi.models.QuerySeller
import com.calnelor.phoenix.seller.openapi.models.RedLetterInfo

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Every property is a nullable var with no default, so a caller must pass all fourteen (null where
 * absent) and may change them after construction. The generated equals, hashCode and copy cover
 * all of them.
 */
@ApiModel(value = "预制发票头信息")
data class PreInvoiceHeader(
        @ApiModelProperty(value = "预制发票id")
        var preInvoiceId: String?,
        @ApiModelProperty(value = "预制发票批次号")
        var batchNo: String?,
        @ApiModelProperty(value = "业务单号")
        var bizOrderNo: String?,
        @ApiModelProperty(value = "销方信息")
        var seller: QuerySeller?,
        @ApiModelProperty(value = "购方信息")
        var buyer: QueryBuyer?,
        @ApiModelProperty(value = "发票类型")
        var invoiceType: String?,
        @ApiModelProperty(value = "备注")
        var remark: String?,
        @ApiModelProperty(value = "虚拟标识")
        var virtualFlag: Int?,
        @ApiModelProperty(value = "预制发票状态")
        var status: Int?,
        @ApiModelProperty(value = "红票信息")
        var amount: PreAmount?,
        @ApiModelProperty(value = "红票信息")
        var redLetter: RedLetterInfo?,
        @ApiModelProperty(value = "经办人信息")
        var operator: OperatorInfo?,
        @ApiModelProperty(value = "附加字段")
        var businessAttrs: PreInvoiceBusinessAttrs?,
        @ApiModelProperty(value = "主扩展信息")
        var extendedAttrs: ExtendedAttrs?
)
