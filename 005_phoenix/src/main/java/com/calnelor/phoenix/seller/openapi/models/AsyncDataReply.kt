/*
 * Holds an asynchronous task's flag, optional success strings and optional failure lists keyed by
 * string.
 */
package com.calnelor.phoenix.seller.openapi.models

data class AsyncDataReply(
        val taskFlag: Boolean,
        val successResult: List<String>?,
        val failResult: Map<String, List<String>>?
)
