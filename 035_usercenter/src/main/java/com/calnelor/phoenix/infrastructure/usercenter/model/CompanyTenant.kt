/*
 * Serializable record of the tenant a company belongs to, holding its id, name and code; Jackson
 * writes tenantId to JSON as a string, not a number.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

@ApiModel("公司所属租户信息")
data class CompanyTenant(
        @ApiModelProperty("租户id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var tenantId: Long? = 0,
        @ApiModelProperty("租户名称")
        var tenantName: String? = "",
        @ApiModelProperty("租户代码")
        var tenantCode: String? = ""
) : Serializable {
      /**
       * Leaves every field null, unlike the primary constructor's defaults of 0 and empty strings.
       */
      constructor() : this(null, null, null)
}
