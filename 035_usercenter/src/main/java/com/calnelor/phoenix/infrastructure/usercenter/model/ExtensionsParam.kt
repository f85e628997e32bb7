/*
 * Serializable parameter holder for a company tax number, one extension key, a list of extension
 * keys and an organization id.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

data class ExtensionsParam(
    @ApiModelProperty("公司税号")
    var taxNum: String?,
    @ApiModelProperty("扩展字段key")
    var extensionKey: String?,
    @ApiModelProperty("扩展字段key集合")
    var extensionKeys: List<String>?,
    @ApiModelProperty("组织id")
    var orgStructId: Long?
) : Serializable {
    /**
     * Leaves all four fields null.
     */
    constructor() : this(null,null, null, null)
}
