package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 子查询：选中一张业务单的全部或部分明细（id/selectAll/list），或按抬头 id 与条件匹配。
 */
@Serializable
data class SubSelect(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    var selectAll: Boolean? = null,
    var list: MutableList<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var queryHeaderId: Long? = null,
    var matchLeft: Boolean? = null,
    var queryConditions: MutableList<Condition>? = null,
)
