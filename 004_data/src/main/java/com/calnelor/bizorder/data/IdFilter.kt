package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 一张业务单中选中的明细：只含 includes，或除 excludes 外的全部。
 */
@Serializable
data class IdFilter(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    var includes: MutableList<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
    var excludes: MutableList<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
)
