/*
 * Holds a tenant's id, name and code as a serializable data class, with Jackson writing the id as
 * a JSON string.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

/**
 * Primary-constructor defaults give 0 and empty strings, so it differs from the null-filled no-arg
 * form.
 */
@ApiModel(value = "租户信息")
data class TenantData(
        @ApiModelProperty("租户id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var tenantId: Long? = 0,
        @ApiModelProperty("租户名称")
        var tenantName: String? = "",
        @ApiModelProperty("租户代码")
        var tenantCode: String? = ""
) : Serializable {
    // No-arg form leaves all fields null
    constructor() : this(null, null, null)
}
