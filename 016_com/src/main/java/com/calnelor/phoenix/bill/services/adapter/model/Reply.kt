/*
 * Generic envelope with an optional code, message and typed result, each defaulting to null.
 */
package com.calnelor.phoenix.bill.services.adapter.model

data class Reply<T>(
        val code : String? = null,
        val message : String? = null,
        val result : T? = null
)
