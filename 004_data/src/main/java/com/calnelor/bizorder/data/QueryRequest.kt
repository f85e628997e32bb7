package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 业务单查询：时间范围（epoch 毫秒）、条件组（组间或、组内与）与分页。
 */
@Serializable
data class QueryRequest(
    var startTime: Long? = null,
    var endTime: Long? = null,
    var conditions: MutableList<MutableList<Condition>>? = null,
    var pageNo: Int? = null,
    var pageSize: Int? = null,
)
