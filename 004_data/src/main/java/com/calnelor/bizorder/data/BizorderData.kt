package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 业务单抬头
 */
@Serializable
data class BizorderData(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
)
