/*
 * Holds one row of a seller-side pre-invoice query result for the API, with Swagger annotations
 * describing each field. It combines identifiers, status, dates, invoice number and code, amounts,
 * both parties, red-letter, print, business, operator and extension data, and the line-item
 * details in one record.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import com.calnelor.phoenix.seller.openapi.models.Amount
import com.calnelor.phoenix.seller.openapi.models.ExtendedAttrs
import com.calnelor.phoenix.seller.openapi.models.OperatorInfo
import com.calnelor.phoenix.seller.openapi.models.QueryBuyer
import com.calnelor.phoenix.seller.openapi.models.QuerySeller
import com.calnelor.phoenix.seller.openapi.models.RedLetter
import com.calnelor.seller.invoice.client.model.open.Print

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Only amount must be non-null at construction; every other property accepts null. The generated
 * equals, hashCode and copy cover all seventeen properties, including the details list. Because
 * details is the only var, it can be reassigned after construction.
 */
@ApiModel(value = "销项预制发票查询结果")
data class SellerPreInvoiceDto(

    @ApiModelProperty(value = "预制发票id")
    val preInvoiceId: String?,

    @ApiModelProperty(value = "预制发票批次号")
    val batchNo: String?,

    @ApiModelProperty(value = "发票状态")
    val status: Int?,

    @ApiModelProperty(value = "发票类型")
    val invoiceType: String?,

    @ApiModelProperty(value = "备注")
    val remark: String?,

    @ApiModelProperty(value = "开票日期")
    val dateIssued: String?,

    @ApiModelProperty(value = "发票号码")
    val invoiceNo: String?,

    @ApiModelProperty(value = "发票代码")
    val invoiceCode: String?,

    @ApiModelProperty(value = "金额信息")
    val amount: Amount,

    @ApiModelProperty(value = "销方信息")
    val seller: QuerySeller?,

    @ApiModelProperty(value = "购方信息")
    val buyer: QueryBuyer?,

    @ApiModelProperty(value = "红票信息")
    val redLetter: RedLetter?,

    @ApiModelProperty(value = "打印信息")
    val print: Print?,

    @ApiModelProperty(value = "红票信息")
    val businessAttrs: PreInvoiceBusinessAttrs?,

    @ApiModelProperty(value = "经办人信息")
    val operator: OperatorInfo?,

    @ApiModelProperty(value = "主扩展信息")
    val extendedAttrs: ExtendedAttrs?,

    @ApiModelProperty(value = "预制发票明细")
    var details: List<SellerPreInvoiceItemDto>?
)
