/*
 * Holds one organization record together with its owning company, tenant and parent, as a
 * serializable data class whose Swagger annotations describe each field. Jackson writes the Long
 * and Int id fields as JSON strings because of JsonFormat STRING, so a 64-bit id such as
 * 9007199254740993 reaches JavaScript clients as text instead of a rounded number. The flag
 * thisIsHost marks whether the organization belongs to the current tenant.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

/**
 * Creating it through the primary constructor with arguments left out gives 0, an empty string or
 * an empty list for those fields. The no-arg constructor gives null instead, so the two empty
 * forms are not equal under data-class equality.
 */
@ApiModel(value = "组织信息")
data class OrgData(
        @ApiModelProperty(value = "组织id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var orgId: Long? = 0,
        @ApiModelProperty(value = "组织类型")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var orgType: Int? = 0,
        @ApiModelProperty(value = "自定义类型")
        var orgBizType: String? = "",
        @ApiModelProperty(value = "组织代码")
        var orgCode: String? = "",
        @ApiModelProperty(value = "组织名称")
        var orgName: String? = "",
        @ApiModelProperty(value = "公司id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var companyId: Long? = 0,
        @ApiModelProperty(value = "公司名称")
        var companyName: String? = "",
        @ApiModelProperty(value = "公司代码")
        var companyCode: String? = "",
        @ApiModelProperty(value = "公司编号集合")
        var companyNos: List<String>? = emptyList(),
        @ApiModelProperty(value = "税号")
        var taxNum: String? = "",
        @ApiModelProperty(value = "租户id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var tenantId: Long? = 0,
        @ApiModelProperty(value = "租户名称")
        var tenantName: String? = "",
        @ApiModelProperty(value = "租户代码")
        var tenantCode: String? = "",
        @ApiModelProperty(value = "父级id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var parentId: Long? = 0,
        @ApiModelProperty(value = "是否是本租户的")
        var thisIsHost: Boolean? = true
) : Serializable {
    // No-arg form leaves fields null, except an empty company list and the default host flag
    constructor() : this(null, null, null, null, null, null, null, null, emptyList(), null, null, null, null, null)
}
