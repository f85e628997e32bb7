package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * 组织列表查询条件
 */
@ApiModel("组织列表查询条件")
data class OrgQueryParam(
    /** 账户id */
    @ApiModelProperty("账户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var accountId: Long? = null,
    /** 是否异步 */
    @ApiModelProperty("是否异步")
    var async: Boolean? = null,
    /** 公司代码 */
    @ApiModelProperty("公司代码")
    var companyCode: String? = null,
    /** 公司id */
    @ApiModelProperty("公司id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var companyId: Long? = null,
    /** 公司名称(模糊) */
    @ApiModelProperty("公司名称(模糊)")
    var companyName: String? = null,
    /** 公司名称(精确) */
    @ApiModelProperty("公司名称(精确)")
    var companyNameEqual: String? = null,
    /** 公司编号 */
    @ApiModelProperty("公司编号")
    var companyNo: String? = null,
    /** 组织id集合 */
    @ApiModelProperty("组织id集合")
    var ids: List<String>? = null,
    /** 组织id */
    @ApiModelProperty("组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var orgId: Long? = null,
    /** 组织代码 */
    @ApiModelProperty("组织代码")
    var orgCode: String? = null,
    /** 组织名称(模糊) */
    @ApiModelProperty("组织名称(模糊)")
    var orgName: String? = null,
    /** 组织名称(精确) */
    @ApiModelProperty("组织名称(精确)")
    var orgNameEqual: String? = null,
    /** 上级组织id */
    @ApiModelProperty("上级组织id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var parentId: Long? = null,

    /**
     * 上级组织id集合
     */
    @ApiModelProperty("上级组织id集合")
    var parentIds: List<String>? = null,

    /** 获取根组织 */
    @ApiModelProperty("获取根组织")
    var rootOrg: Boolean? = null,
    /** sheet数组**/
    @ApiModelProperty("sheet数组")
    var sheets: List<String>? = null,
    /** 状态 */
    @ApiModelProperty("状态")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var status: Int? = null,

    /** 税号 */
    @ApiModelProperty("税号")
    var taxNum: String? = null,

    /** 租户代码 */
    @ApiModelProperty("租户代码")
    var tenantCode: String? = null,
    /** 租户id */
    @ApiModelProperty("租户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var tenantId: Long? = null,
    /** 租户名称(模糊) */
    @ApiModelProperty("租户名称(模糊)")
    var tenantName: String? = null,
    /** 租户名称(精确) */
    @ApiModelProperty("租户名称(精确)")
    var tenantNameEqual: String? = null,
    /** 被用户绑定的靠前 */
    @ApiModelProperty("被用户绑定的靠前")
    var userBoundFront: Boolean? = null,
    /** 用户id */
    @ApiModelProperty("用户id")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var userId: Long? = null,
    /** 未被用户绑定的 */
    @ApiModelProperty("未被用户绑定的")
    var userUnBound: String? = null,
    /** 获取扩展字段信息 */
    @ApiModelProperty("获取扩展字段信息")
    var withExtendParams: String? = null,
    /** 返回是否所属租户组织 */
    @ApiModelProperty("返回是否所属租户组织")
    var withIsHost: Boolean? = null,
    /** 返回根组织 */
    @ApiModelProperty("返回根组织")
    var withNoRootOrg: Boolean? = null,
    /** 返回用户绑定的勾选状态 */
    @ApiModelProperty("返回用户绑定的勾选状态")
    var withUserBoundFlag: Boolean? = null,

    /*------------------------------分页------------------------------*/

    /** 页数 */
    @ApiModelProperty("页数")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var page: Int? = null,

    var recursive: Boolean? = null,

    /** 每页数量 */
    @ApiModelProperty("每页数量")
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var row: Int? = null,
    /** 排序方式 */
    @ApiModelProperty("排序方式")
    var sort: String? = null,
    /** 组织名称(全模糊) */
    @ApiModelProperty("组织名称(全模糊)")
    var orgNameLike: String? = null,

    /** 组织类型 */
    @ApiModelProperty("组织类型")
    var orgType: Int? = null
)
