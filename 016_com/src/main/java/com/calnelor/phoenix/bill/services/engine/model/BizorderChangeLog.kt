package com.calnelor.phoenix.bill.services.engine.model

import java.time.LocalDateTime

/**
 * All fields default to null, so an instance can be built empty and filled later; equality
 * compares every field.
 */
data class BizorderChangeLog(

    var id: Long? = null,

    var tenantId: Long? = null,

    var partitionId: Short? = null,

    // bizorder_event id
    var bizorderEventId: Long? = null,

    // bizorder_id
    var bizorderId: Long? = null,

    // 正向值 json string
    var oldValue: String? = null,

    // 反向值 json string
    var newValue: String? = null,

    // user id
    var createdBy: Long? = null,

    var createdAt: LocalDateTime? = null
)
