/*
 * Holds the optional filters, paging and sort settings for a user list query in one mutable
 * object, which Jackson can fill from JSON and Swagger describes field by field. Every property
 * defaults to null, so a caller sets only the criteria it needs, and code reading it must treat
 * null as "not given". The Long and Int fields marked with JsonFormat STRING are written as JSON
 * strings rather than numbers, so a 64-bit id such as userId keeps its exact digits when a
 * JavaScript client parses it.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Because every constructor parameter has a default, Kotlin also emits a no-argument constructor,
 * and equals, hashCode and copy compare or copy every field. roleIds and userIds are lists of
 * strings, while the single roleId and userId are Long, so code that matches them against numeric
 * ids must convert them first. detail has no ApiModelProperty, so Swagger shows it without a
 * description.
 */
@ApiModel("用户列表查询条件")
data class UserQueryParam (
        @ApiModelProperty("账户id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var accountId: Long?       = null,

        @ApiModelProperty("账号")
        var accountName: String? = null,

        @ApiModelProperty("登录账户，登录电话，登录邮箱")
        var accountOptions: String? = null,

        @ApiModelProperty("是否过滤已关联当前角色")
        var excludeBoundCurrent: Boolean? = null,

        @ApiModelProperty("是否过滤已关联的虚拟组织树")
        var excludeBoundOrgVirtualNode: Boolean? = null,

        @ApiModelProperty("虚拟组织树id")
        var orgVirtualNodeId: String? = null,

        @ApiModelProperty("角色code")
        var roleCode: String? = null,

        @ApiModelProperty("角色id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var roleId: Long? = null,

        @ApiModelProperty("角色id列表")
        var roleIds: List<String>? = null,

        @ApiModelProperty("sheet数组")
        var sheets: List<String>? = null,

        @ApiModelProperty("状态")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var status: Int? = null,

        @ApiModelProperty("租户代码")
        var tenantCode: String? = null,

        @ApiModelProperty("租户id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var tenantId: Long? = null,

        @ApiModelProperty("租户名称(模糊)")
        var tenantName: String? = null,

        @ApiModelProperty("用户代码")
        var userCode: String? = null,

        @ApiModelProperty("用户邮箱")
        var userEmailAddr: String? = null,

        @ApiModelProperty("用户id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var userId: Long? = null,

        @ApiModelProperty("用户id集合")
        var userIds: List<String>? = null,

        @ApiModelProperty("用户名称")
        var userName: String? = null,

        @ApiModelProperty("用户编码")
        var userNumber: String? = null,

        @ApiModelProperty("用户编码、用户名称、用户电话、邮箱")
        var userOptions: String? = null,

        @ApiModelProperty("用户电话")
        var userPhone: String? = null,

        var detail: Boolean? = null,

        @ApiModelProperty("页数")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var page: Int?      = null,

        @ApiModelProperty("每页数量")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var row: Int?      = null,

        @ApiModelProperty("排序方式")
        var sort: String? = null,

        @ApiModelProperty("组织信息加载方式")
        var userOrgsLazyLoad: Boolean? = null
)
