/*
 * Request body naming the business record and the history entry to roll back; Jackson is told to
 * ignore bizOrderNo when reading and writing JSON.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonIgnore

import io.swagger.annotations.ApiModelProperty

data class RollbackSalesBillRequest(
        @JsonIgnore
        @ApiModelProperty("业务单号")
        var bizOrderNo: String?,
        @ApiModelProperty("业务Id")
        var bizOrderId: String,
        @ApiModelProperty("历史操作id")
        var historyId: String
)
