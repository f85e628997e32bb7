package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 作废业务单：租户、账套、操作人、业务单号与备注，可按销方/购方税号与编码限定。
 */
@Serializable
data class BizorderInvalidRequest(
    @Serializable(with = LongAsStringSerializer::class)
    var tenantId: Long? = null,
    var accountType: String? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var userId: Long? = null,
    var userName: String? = null,
    var bizorderNumbers: List<String>? = null,
    var remark: String? = null,
    var sellerTaxNumber: String? = null,
    var sellerNumber: String? = null,
    var buyerTaxNumber: String? = null,
    var buyerNumber: String? = null,
)
