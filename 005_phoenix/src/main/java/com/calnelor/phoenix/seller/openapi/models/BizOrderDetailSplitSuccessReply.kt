/*
 * Split reply carrying a batch history ID, an order ID and the resulting detail entries; Jackson
 * writes both IDs as JSON strings.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

data class BizOrderDetailSplitSuccessReply(
        /**
         * 批次号id
         */
        @JsonFormat(shape= JsonFormat.Shape.STRING)
        val historyId: Long,
        /**
         * 业务单ID
         */
        @JsonFormat(shape= JsonFormat.Shape.STRING)
        val bizOrderId: Long,
        /**
         * 明细
         */
        val bizOrderDetails: List<BizOrderDetailSplitSuccessData>
)
