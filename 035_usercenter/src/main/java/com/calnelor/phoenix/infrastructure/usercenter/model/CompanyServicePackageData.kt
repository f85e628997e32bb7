/*
 * Holds one company's service-package record: tenant, company, status and tax number, plus the
 * names of the packages it holds, described for Swagger and marked Serializable. Each
 * primary-constructor parameter defaults to 0, an empty string or an empty list.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

@ApiModel(value = "公司服务包对象")
data class CompanyServicePackageData(
        @ApiModelProperty("id")
        var id: Long? = 0,
        @ApiModelProperty("租户id")
        var tenantId: Long? = 0,
        @ApiModelProperty("租户代码")
        var tenantCode: String? = "",
        @ApiModelProperty("租户名称")
        var tenantName: String? = "",
        @ApiModelProperty("公司id")
        var companyId: Long? = 0,
        @ApiModelProperty("公司名称")
        var companyName: String? = "",
        @ApiModelProperty("状态")
        var status: Int? = 0,
        @ApiModelProperty("税号")
        var taxNum: String? = "",
        @ApiModelProperty("服务包名称集合")
        var packageNames: List<String>? = listOf()
) : Serializable {
    /**
     * The no-argument constructor sets every field to null, not to the primary defaults of 0 or
     * "". The only exception is packageNames, which starts as an empty list.
     */
    constructor() : this(null, null, null, null, null, null, null, null, listOf())
}
