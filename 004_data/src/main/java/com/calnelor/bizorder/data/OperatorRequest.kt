package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.InvoiceType
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 对查询选中的业务单执行规则与拆分。
 */
@Serializable
data class OperatorRequest(
    var query: QueryRequest? = null,
    var idFilters: MutableList<IdFilter>? = null,
    var ruleIds: MutableList<@Serializable(with = LongAsStringSerializer::class) Long?>? = null,
    var invoiceType: InvoiceType? = null,
    var statusSwitch: Int? = null,
    var splitType: Byte? = null,
    var terminalCode: String? = null,
    var terminalName: String? = null,
    var preview: Boolean? = null,
    var invoiceRemark: String? = null,
    var makingReason: String? = null,
)
