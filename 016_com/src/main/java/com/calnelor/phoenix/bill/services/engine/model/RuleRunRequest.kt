@file:UseContextualSerialization(Any::class)

package com.calnelor.phoenix.bill.services.engine.model

import kotlinx.serialization.UseContextualSerialization
import com.calnelor.bizorder.data.IdFilter
import kotlinx.serialization.Serializable

/**
 * No field has a default, so every constructor argument must be given, even if null.
 */
@Serializable
data class RuleRunRequest(
    var idFilters: List<IdFilter>?,
    var divisionMatchMethod: Byte?,
    var ruleFailureMode: Byte?,
    var ruleFallbackMode: Byte?,
    var bizorderHeaders: List<BizorderHeader>?,
    var ruleIds: List<Long>?,
    var userId: Long?,
    var args: Map<String, Any>?,
    var serialNo: String?
)
