/*
 * Names one source business order and the ids of its details to merge; Jackson writes the Long
 * order id as a JSON string.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel

@ApiModel(value = "业务单合并单据信息")
data class BizOrderDetailMergeData(
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val bizOrderId: Long,
        val bizOrderDetailIds: List<String>
)
