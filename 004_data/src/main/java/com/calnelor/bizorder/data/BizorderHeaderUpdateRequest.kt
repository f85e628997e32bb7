package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 按模板修改业务单抬头。
 */
@Serializable
data class BizorderHeaderUpdateRequest(
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderSchemaId: Long? = null,
    var changeHeaders: MutableList<BizorderHeaderUpdateData?>? = null,
)
