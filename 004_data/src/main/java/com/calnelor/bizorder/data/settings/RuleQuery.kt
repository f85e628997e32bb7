package com.calnelor.bizorder.data.settings

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 规则查询：业务单模板下启用的（自动执行的）规则。
 */
@Serializable
data class RuleQuery(
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderSchemaId: Long? = null,
    var enabled: Boolean? = null,
    var autoRun: Boolean? = null,
)
