/*
 * Holds a pre-made invoice's creation and update times as nullable strings rather than parsed date
 * types.
 */
package com.calnelor.phoenix.openapi.sales.invoices.models

import io.swagger.annotations.ApiModelProperty

data class PreDetailBusinessAttrs constructor(
    @ApiModelProperty("预制发票创建时间")
    var createTime: String?,
    @ApiModelProperty("预制发票更新时间")
    var updateTime: String?
)
