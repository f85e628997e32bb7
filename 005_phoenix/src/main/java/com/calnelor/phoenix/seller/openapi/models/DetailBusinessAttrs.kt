/*
 * Holds audit, status, batch and rule fields as one mutable data class that Jackson serializes,
 * with Swagger annotations describing each field; it has no logic of its own.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import com.fasterxml.jackson.annotation.JsonFormat.Shape.STRING
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Because of JsonFormat shape STRING, status, origin and modifyRemark are written as JSON strings,
 * so a status of 1 appears as "1". No field has a default, so every constructor call must pass all
 * eleven values, null included.
 */
@ApiModel("明细附加信息")
data class DetailBusinessAttrs (

        @ApiModelProperty("创建时间")
        var createTime: String?,

        @ApiModelProperty("创建人")
        var createUser: String?,

        @ApiModelProperty("更新时间")
        var updateTime: String?,

        @ApiModelProperty("更新人")
        var updateUser: String?,

        @ApiModelProperty("明细状态")
        @JsonFormat(shape = STRING)
        var status: Int?,

        @ApiModelProperty("来源")
        @JsonFormat(shape = STRING)
        var origin: Int?,

        @ApiModelProperty("批次号")
        var batchNo: String?,

        @ApiModelProperty("规则id")
        var ruleId: String?,

        @ApiModelProperty("是否可以混开")
        var splitCode: String?,

        @ApiModelProperty("分类码")
        var itemTypeCode: String?,

        @ApiModelProperty("修改标识")
        @JsonFormat(shape = STRING)
        var modifyRemark: Int?
) {
}
