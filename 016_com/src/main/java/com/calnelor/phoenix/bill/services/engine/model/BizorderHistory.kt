package com.calnelor.phoenix.bill.services.engine.model

import java.time.LocalDateTime

/** 业务运单历史记录. */
data class BizorderHistory(
    var id: Long? = null,
    var tenantId: Long? = null,
    var partitionId: Short? = null,
    var bizorderId: Long? = null,
    var rootBizorderId: Long? = null,
    var bizorderEventId: Long? = null,
    var memo: String? = null,
    var createdBy: Long? = null,
    var createdAt: LocalDateTime? = null
)
