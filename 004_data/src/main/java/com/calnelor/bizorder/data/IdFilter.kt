package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 一张业务单中选中的明细：只含 included，或除 excluded 外的全部。
 */
@Serializable
data class IdFilter(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    var included: MutableList<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
    var excluded: MutableList<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
)
