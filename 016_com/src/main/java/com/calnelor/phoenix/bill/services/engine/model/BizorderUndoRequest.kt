package com.calnelor.phoenix.bill.services.engine.model

/**
 * 业务单回退请求.
 */
data class BizorderUndoRequest(
        /**
         * 租户 id
         */
        val tenantId: Long?,
        /**
         * 要回退的业务单事件 id
         */
        val eventId: Long?
)
