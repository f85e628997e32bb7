/*
 * Serializable tax rate; the optional validPeriod defaults to null and is encoded as a string, not
 * a number.
 */
package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

@Serializable
data class TaxRateData(
    val name: String,
    val value: Float,
    val description: String?,
    @Serializable(with = LongAsStringSerializer::class)
    val validPeriod: Long? = null,
)
