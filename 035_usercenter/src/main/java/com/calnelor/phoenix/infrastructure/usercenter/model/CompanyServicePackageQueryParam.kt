/*
 * Carries the filters, paging (page, row) and sort order for listing company service packages,
 * described for Swagger. Fields annotated with JsonFormat shape STRING go through Jackson as JSON
 * strings, so a companyId of 123 is written as "123". The primary constructor has no defaults, so
 * a caller must pass all twelve values.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "公司服务包列表查询条件")
data class CompanyServicePackageQueryParam(
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("公司id")
        var companyId: Long?,
        @ApiModelProperty("公司名称")
        var companyName: String?,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("服务包id")
        var servicePackageId: Long?,
        @ApiModelProperty("服务包名称")
        var servicePackageName: String?,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("状态")
        var status: Int?,
        @ApiModelProperty("税号")
        var taxNum: String?,
        @ApiModelProperty("租户代码")
        var tenantCode: String?,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("租户id")
        var tenantId: Long?,
        @ApiModelProperty("租户名称(模糊)")
        var tenantName: String?,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("页数")
        var page: Int?,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty("每页数量")
        var row: Int?,
        @ApiModelProperty("排序方式")
        var sort: String?
) {
    /**
     * Sets all twelve fields to null, so page, row and sort stay null unless they are assigned
     * later.
     */
    constructor() : this(null, null, null, null, null, null, null, null, null, null, null, null)
}
