/*
 * Asks for one state transition, chosen by an integer type code, across a batch of business orders
 * given by id.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel

/**
 * The type code is written to JSON as a string.
 */
@ApiModel(value = "业务单状态转换请求")
data class BizOrderStateTransitionRequest(
        val bizOrderIds: List<String>,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val stateTransitionType: Int
)
