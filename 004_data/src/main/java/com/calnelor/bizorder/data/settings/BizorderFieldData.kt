package com.calnelor.bizorder.data.settings

import com.calnelor.bizorder.data.DefaultValueSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 业务单据字段
 */
@Serializable
data class BizorderFieldData(
    @Serializable(LongAsStringSerializer::class)
    var id: Long? = null,
    var code: String,
    var name: String,
    @Serializable(DefaultValueSerializer::class)
    var defaultValue: String? = null,
)
