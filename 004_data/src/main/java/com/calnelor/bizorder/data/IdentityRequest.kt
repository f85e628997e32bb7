package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 按标识查业务单：抬头 id、明细 id、业务单号、租户或结算单 id；joinData 时带出明细。
 */
@Serializable
data class IdentityRequest(
    var headerIds: List<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
    var detailIds: List<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
    var bizorderNumbers: List<String>? = null,
    var tenantIds: List<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
    var joinData: Boolean? = null,
    var statementIds: List<@Serializable(with = LongAsStringSerializer::class) Long>? = null,
)
