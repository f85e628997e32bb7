/*
 * Replies to a bill combination with a non-null history id, order number and order id; both ids
 * serialize as JSON strings.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel

@ApiModel("业务单组合返回")
data class CombineBillItemReply(
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var historyId: Long,
    var bizOrderNo: String,
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    var bizOrderId: Long
)
