/*
 * One error entry in a reply: a code and its details.
 */
package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

@Serializable
data class ErrorData(
    var code: String? = null,
    var details: String? = null,
)
