/*
 * Holds the optional filters and paging settings for a tenant list query. Every property is
 * nullable and mutable, so a caller sets only the criteria it needs. Jackson writes and reads each
 * Long or Int property marked with JsonFormat as a JSON string, and the Swagger annotations
 * document each field.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Tenant name filters come in two forms, tenantName described as fuzzy and tenantNameEqual
 * described as exact. A single id is a Long in tenantId, while tenantIds is a list of strings.
 * page and row carry the paging.
 */
@ApiModel(value = "租户列表查询条件")
data class TenantQueryParam(
    @ApiModelProperty(value = "账户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var accountId: Long?,
    @ApiModelProperty(value = "公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var companyId: Long?,
    @ApiModelProperty(value = "创建时间 yyyy-MM-dd")
    var startDate: String?,
    @ApiModelProperty(value = "创建时间 yyyy-MM-dd")
    var endDate: String?,
    @ApiModelProperty(value = "sheet数组")
    var sheets: MutableList<String>?,
    @ApiModelProperty(value = "状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var status: Int?,
    @ApiModelProperty(value = "租户代码")
    var tenantCode: String?,
    @ApiModelProperty(value = "租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var tenantId: Long?,
    @ApiModelProperty(value = "租户id集合")
    var tenantIds: MutableList<String>?,
    @ApiModelProperty(value = "租户名称(模糊)")
    var tenantName: String?,
    @ApiModelProperty(value = "租户名称(精确)")
    var tenantNameEqual: String?,
    @ApiModelProperty(value = "这是所属租户")
    var thisIsHost: Boolean?,
    @ApiModelProperty(value = "用户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var userId: Long?,
    @ApiModelProperty(value = "获取扩展字段信息")
    var withExtendParams: String?,
    @ApiModelProperty(value = "页数")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var page: Int?,
    @ApiModelProperty(value = "每页数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var row: Int?,
    @ApiModelProperty(value = "排序方式")
    var sort: String?
) {
    // Sets all 17 properties to null, giving a no-argument way to build an empty query and fill it
    // through the var setters.
    constructor() : this(
        null, null, null, null, null, null, null,
        null, null, null, null, null, null, null,
        null, null, null
    )
}
