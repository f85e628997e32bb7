/*
 * Carries the header of a business order update: the order ID, seller and buyer identity, contact
 * and bank details, references to the original blue invoice, receiver contacts, a remark, the
 * invoice type code and extended attributes. Every property is nullable, so a request may leave
 * any of them out. The Swagger annotations only describe the model in API docs. Length limits
 * apply only when Bean Validation runs on an instance, and each failure reports that field's
 * message.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import javax.validation.constraints.Size

@ApiModel("业务单头信息")
data class BizOrderUpdateData (

        @ApiModelProperty(value = "业务单ID")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val bizOrderId: Long?,

        @ApiModelProperty(value = "销方编号")
        @field:Size(max = 30, message = "业务单类型长度不能超过30")
        val sellerNo: String?,

        @ApiModelProperty(value = "销方名称")
        @field:Size(max = 100, message = "业务单类型长度不能超过100")
        val sellerName: String?,

        @ApiModelProperty(value = "销方税号")
        @field:Size(max = 30, message = "销方税号长度不能超过30")
        val sellerTaxNo: String?,

        @ApiModelProperty(value = "销方电话")
        @field:Size(max = 15, message = "销方电话长度不能超过15")
        val sellerTel: String?,

        @ApiModelProperty(value = "销方地址")
        @field:Size(max = 200, message = "销方地址长度不能超过200")
        val sellerAddress: String?,

        @ApiModelProperty(value = "销方银行名称")
        @field:Size(max = 200, message = "销方银行名称长度不能超过200")
        val sellerBankName: String?,

        @ApiModelProperty(value = "销方银行帐号")
        @field:Size(max = 20, message = "销方银行帐号长度不能超过20")
        val sellerBankAccount: String?,

        @ApiModelProperty(value = "购方公司编号")
        @field:Size(max = 30, message = "购方公司编号长度不能超过30")
        val buyerNo: String?,

        @ApiModelProperty(value = "购方名称")
        @field:Size(max = 100, message = "购方名称长度不能超过100")
        val buyerName: String?,

        @ApiModelProperty(value = "购方税号")
        @field:Size(max = 30, message = "购方税号长度不能超过30")
        val buyerTaxNo: String?,

        @ApiModelProperty(value = "购方电话")
        @field:Size(max = 15, message = "购方电话长度不能超过15")
        val buyerTel: String?,

        @ApiModelProperty(value = "购方地址")
        @field:Size(max = 200, message = "购方地址长度不能超过200")
        val buyerAddress: String?,

        @ApiModelProperty(value = "购方银行名称")
        @field:Size(max = 200, message = "购方银行名称长度不能超过200")
        val buyerBankName: String?,

        @ApiModelProperty(value = "购方银行帐号")
        @field:Size(max = 20, message = "购方银行帐号长度不能超过20")
        val buyerBankAccount: String?,

        @ApiModelProperty(value = "红字信息编号")
        @field:Size(max = 16, message = "红字信息编号长度不能超过16")
        val redLetterNumber: String?,

        @ApiModelProperty(value = "原始发票号码")
        @field:Size(max = 12, message = "原始发票号码长度不能超过12")
        val originInvoiceNo: String?,

        @ApiModelProperty(value = "原始发票代码")
        @field:Size(max = 12, message = "原始发票代码长度不能超过12")
        val originInvoiceCode: String?,

        @ApiModelProperty(value = "原蓝票发票类型")
        @field:Size(max = 2, message = "原蓝票发票类型长度不能超过2")
        val originInvoiceType: String?,

        @ApiModelProperty(value = "原蓝票的开票日期")
        @field:Size(max = 10, message = "原蓝票的开票日期长度不能超过10")
        val originDateIssued: String?,

        @ApiModelProperty(value = "接收方邮箱")
        @field:Size(max = 30, message = "接收方邮箱长度不能超过30")
        val receiverEmail: String?,

        @ApiModelProperty(value = "接收方电话")
        @field:Size(max = 15, message = "接收方电话长度不能超过15")
        val receiverTel: String?,

        @ApiModelProperty(value = "备注")
        @field:Size(max = 200, message = "备注长度不能超过200")
        val remark: String?,

        @ApiModelProperty(value = "发票类型 s:增值税专用发票,se:增值税电子专票,c:增值税普通发票,ce:增值税电子普通发票,ju:增值税普通发票（卷票)v: 机动车统一销售发票")
        @field:Size(max = 2, message = "发票类型长度不能超过2")
        val invoiceType: String?,

        @ApiModelProperty(value = "主扩展信息")
        val extendedAttrs: ExtendedAttrs?

)
