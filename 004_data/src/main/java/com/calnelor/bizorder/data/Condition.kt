package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 查询条件：字段与取值。
 */
@Serializable
data class Condition(
    var field: String? = null,
    var value: List<String>? = null,
)
