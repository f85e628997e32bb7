package com.calnelor.phoenix.bill.services.engine.model

/**
 * 业务单回退结果.
 */
data class BizorderUndoResultDto(
        /**
         * 有效业务单 id 集合
         */
        val activeBizoderIds: Set<Long>?,
        /**
         * 错误信息
         */
        val errors: List<String>?
)
