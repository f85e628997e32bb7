package com.calnelor.phoenix.bill.services.engine.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonNames

/**
 * 业务运单映射序列
 *
 * @description BizorderMappingSequence
 */
@Serializable
data class BizorderMappingSequence(
    @JsonNames("tenant_id")
    var tenantId: Long?, // 租户id
    @JsonNames("prev_event_id")
    var prevEventId: Long?, // 上一个事件id
    @JsonNames("next_event_id")
    var nextEventId: Long?, // 下一个事件id
    @JsonNames("partition_id")
    var partitionId: Short? // 分区id
)
