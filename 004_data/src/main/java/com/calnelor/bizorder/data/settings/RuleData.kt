package com.calnelor.bizorder.data.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 业务单规则。
 */
@Serializable
data class RuleData(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    var name: String? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderSchemaId: Long? = null,
    var enabled: Boolean? = null,
    var autoRun: Boolean? = null,
    var content: String? = null,
)
