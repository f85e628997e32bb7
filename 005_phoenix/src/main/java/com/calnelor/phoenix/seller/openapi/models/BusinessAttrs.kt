/*
 * Holds optional extra attributes for a business order: receiver email and phone, a remark, a
 * usage type and a customer number, all nullable.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * The STRING shape on usingStatus makes Jackson write the integer as a JSON string, so 1 becomes
 * "1".
 */
@ApiModel("附加业务属性信息")
data class BusinessAttrs(
        @ApiModelProperty("接收方邮箱")
        var receiverEmail: String?,

        @ApiModelProperty("接收方电话")
        var receiverTel: String?,

        @ApiModelProperty("备注")
        var remark: String?,

        @ApiModelProperty("使用类型")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var usingStatus: Int?,

        @ApiModelProperty("客户数据编号")
        var customerNo: String?
)
