package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel

/**
 * @description: 单据操作履历
 **/
@ApiModel("单据操作履历")
data class BizOrderHistoryData(
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var historyId: Long,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        var action: Int?,
        var operationDesc: String,
        var operationUser: String,
        var operationTime: String,
        var canRollBack: Boolean = false
)
