/*
 * Holds optional business-document attributes, such as source, receiver contacts, invoicing status
 * and amounts, and audit fields, for the API and Jackson serialization. The STRING JsonFormat
 * shape writes the BigDecimal amounts, usingStatus and modifyMark as JSON strings, so amounts keep
 * their exact decimal text. Times are plain strings that are passed through without parsing or
 * format checks.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.math.BigDecimal

/**
 * Every property is a nullable var with no default, so callers must supply each one, possibly as
 * null, and may change it later.
 */
@ApiModel("附加业务属性信息")
data class QueryBusinessAttrs(
    @ApiModelProperty("系统来源")
    var source: String?,
    @ApiModelProperty("单据类型")
    var customerBizorderCategory: String?,
    @ApiModelProperty("接收方邮箱")
    var receiverEmail: String?,
    @ApiModelProperty("接收方电话")
    var receiverTel: String?,
    @ApiModelProperty("备注")
    var remark: String?,
    @ApiModelProperty("开票状态")
    var issuedStatus: String?,
    @ApiModelProperty("")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var issuedAmountWithTax: BigDecimal?,
    @ApiModelProperty("")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var issuedAmountTaxAmount: BigDecimal?,
    @ApiModelProperty("")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var issuedAmountWithoutTax: BigDecimal?,
    @ApiModelProperty("使用状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var usingStatus: Int?,
    @ApiModelProperty("业务单业务状态")
    var status: String?,
    @ApiModelProperty("创建时间")
    var createTime: String?,
    @ApiModelProperty("创建人")
    var createUser: String?,
    @ApiModelProperty("更新时间")
    var updateTime: String?,
    @ApiModelProperty("更新人")
    var updateUser: String?,
    @ApiModelProperty("修改标识")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var modifyMark: Int?,
    @ApiModelProperty("客户数据编号")
    var customerNo: String?
)
