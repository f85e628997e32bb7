/*
 * Describes one detail line created by a split; Jackson writes its Long ID as a JSON string.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

data class BizOrderDetailSplitSuccessData(
        /**
         * 业务单明细ID
         */
        @JsonFormat(shape= JsonFormat.Shape.STRING)
        val bizOrderDetailId: Long,
        /**
         * 业务单明细号
         */
        val bizOrderDetailNo: String
)
