/*
 * Editable fields of one order detail, each nullable so a request may leave any of them out;
 * Jackson writes the Long ID as a JSON string.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Invoice type takes one of the short codes listed in its description, such as s or ce, but
 * nothing in this class checks the value against that set.
 */
@ApiModel(value = "业务单明细信息修改")
data class BizOrderDetailUpdateData(
    @ApiModelProperty(value = "业务单明细ID")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    val bizOrderItemId: Long?,

    @ApiModelProperty(value = "订单明细号")
    val bizOrderDetailNo: String?,

    @ApiModelProperty(value = "发票类型 s:增值税专用发票,se:增值税电子专票,c:增值税普通发票,ce:增值税电子普通发票,ju:增值税普通发票（卷票)v: 机动车统一销售发票")
    val invoiceType: String?,

    @ApiModelProperty(value = "备注")
    val remark: String?,

    @ApiModelProperty(value = "货物及服务代码")
    val itemCode: String?,

    @ApiModelProperty(value = "货物及服务名称")
    val itemName: String?,

    @ApiModelProperty(value = "型号规格")
    val specifications: String?,

    @ApiModelProperty(value = "单位")
    val unit: String?,

    @ApiModelProperty(value = "税收分类编码")
    val goodsTaxNo: String?,

    @ApiModelProperty(value = "明细扩展信息")
    val detailExtendedAttrs: DetailExtendedAttrs?

)
