package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty
import java.io.Serializable

/**
 * 用户信息；
 */
@ApiModel("用户信息")
data class UserData(
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("用户id")
        var id: Long?,

        @ApiModelProperty("用户名称")
        var userName: String? = "",

        @ApiModelProperty("用户代码")
        var userCode: String? = "",

        @ApiModelProperty("用户电话")
        var mobile: String? = "",

        @ApiModelProperty("用户邮箱")
        var email: String? = "",

        @ApiModelProperty("域账号")
        var accountName: String? = "",

        @ApiModelProperty("用户编号")
        var userNumber: String? = "",

        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("租户id")
        var tenantId: Long? = 0L,

        @ApiModelProperty("租户名称")
        var tenantName: String? = "",

        @ApiModelProperty("租户代码")
        var tenantCode: String? = "",

        @ApiModelProperty("组织列表")
        var currentOrgs: List<OrgData>? = listOf(),

        @ApiModelProperty("公司集合")
        var parentCompanies: List<OrgData>? = listOf(),

        @ApiModelProperty("开票终端集合")
        var ticketOpeningTerminal: String? = "",

        @ApiModelProperty("打印设备集合")
        var printingEquipment: String? = "",

        @ApiModelProperty("扩展字段权限")
        var businessExtensionAttribute: String? = "",

        @ApiModelProperty("发票类型")
        var invoiceType: String? = "",

        var hostCompanies: List<OrgData>? = null

) : Serializable {

    // No-arg constructor: all fields null except the org lists, which start empty
    constructor() : this(null, null, null, null, null, null, null, null, null, null, listOf(),
            listOf(), null, null, null, null, null)
}
