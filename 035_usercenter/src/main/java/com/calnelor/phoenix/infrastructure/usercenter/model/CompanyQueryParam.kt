/*
 * Holds the optional filters, paging and sort settings for a company list query. Every property is
 * nullable and defaults to null, so a caller sets only the conditions it needs. The Swagger
 * annotations describe each field for API docs. JsonFormat with STRING shape makes Jackson write
 * the Long and Int fields as JSON strings, and lets those fields accept numbers sent as strings.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Every constructor parameter has a default, so on the JVM Kotlin also generates a no-argument
 * constructor. The properties are var, so each one gets a setter and can be filled after
 * construction.
 */
@ApiModel("公司列表查询条件")
data class CompanyQueryParam(
    @ApiModelProperty("公司代码")
    var companyCode: String? = null,
    @ApiModelProperty("公司代码集合")
    var companyCodes: List<String>? = null,
    @ApiModelProperty("公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var companyId: Long? = null,
    @ApiModelProperty("公司id集合")
    var companyIds: List<String>? = null,
    @ApiModelProperty("公司名称(模糊)")
    var companyName: String? = null,
    @ApiModelProperty("查验服务状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var inspectionServiceFlag: Int? = null,
    @ApiModelProperty("是否多租户")
    var multipleTenants: Boolean? = null,
    @ApiModelProperty("sheet数组")
    var sheets: List<String>? = null,
    @ApiModelProperty("极速查验通道状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var speedInspectionChannelFlag: Int? = null,
    @ApiModelProperty("状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var status: Int? = null,
    @ApiModelProperty("税号")
    var taxNum: String? = null,
    @ApiModelProperty("租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var tenantId: Long? = null,
    @ApiModelProperty("租户名称(模糊)")
    var tenantName: String? = null,
    @ApiModelProperty("传统认证管理状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var traditionAuthenFlag: Int? = null,
    @ApiModelProperty("获取扩展字段信息")
    var withExtendParams: String? = null,
    @ApiModelProperty("页数")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var page: Int? = null,
    @ApiModelProperty("每页数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var row: Int? = null,
    @ApiModelProperty("排序方式")
    var sort: String? = null,
    @ApiModelProperty("税号(全模糊)")
    var taxNumLike: String? = null
)
