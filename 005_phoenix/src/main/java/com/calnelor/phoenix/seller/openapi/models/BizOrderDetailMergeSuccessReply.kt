/*
 * Reply after a successful merge, holding the history record id, the order id and the merged
 * detail id, each written as a JSON string.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

import io.swagger.annotations.ApiModel

@ApiModel("业务单合并成功结果")
data class BizOrderDetailMergeSuccessReply(
        @JsonFormat(shape = JsonFormat.Shape.STRING) val historyId:Long,
        @JsonFormat(shape = JsonFormat.Shape.STRING) val bizOrderId:Long,
        @JsonFormat(shape = JsonFormat.Shape.STRING) val bizOrderDetailId:Long
)
