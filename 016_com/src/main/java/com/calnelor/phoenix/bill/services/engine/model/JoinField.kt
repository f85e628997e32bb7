/*
 * Serializable pair of name and parent id, both defaulting to null, so decoded input may omit
 * either.
 */
package com.calnelor.phoenix.bill.services.engine.model

import kotlinx.serialization.Serializable

@Serializable
data class JoinField(
    var name: String? = null,
    var parent: Long? = null
)
