/*
 * Holds the inputs of one rule run as a serializable data class; the file-level annotation makes
 * every Any, here the args map values, serialize through a contextual serializer.
 */
@file:UseContextualSerialization(Any::class)

package com.calnelor.phoenix.bill.services.engine.model

import kotlinx.serialization.UseContextualSerialization
import com.calnelor.bizorder.data.IdFilter
import kotlinx.serialization.Serializable

@Serializable
data class RuleRunRequest(
    var idFilters: List<IdFilter>? = null,
    var divisionMatchMethod: Byte? = null,
    var ruleFailureMode: Byte? = null,
    var ruleFallbackMode: Byte? = null,
    var bizorderHeaders: List<BizorderHeader>? = null,
    var ruleIds: List<Long>? = null,
    var userId: Long? = null,
    var args: Map<String, Any>? = null,
    var serialNo: String? = null
)
