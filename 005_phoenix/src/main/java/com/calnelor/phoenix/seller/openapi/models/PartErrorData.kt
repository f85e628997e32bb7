/*
 * Reports a batch outcome: the items that succeeded, and failures grouped under string keys.
 */
package com.calnelor.phoenix.seller.openapi.models

data class PartErrorData<T, R>(
        val successResult: List<T>?,
        val failResult: Map<String, List<R>>?
) {
    constructor(successResult: List<T>) : this(successResult, null)
}
