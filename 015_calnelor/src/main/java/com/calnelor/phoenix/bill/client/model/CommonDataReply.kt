/*
 * Carries a success value, failure lists grouped under string keys, or both. Each secondary
 * constructor fills one side and leaves the other null.
 */
package com.calnelor.phoenix.bill.client.model

data class CommonDataReply<T, R>(
    val successResult: T?,
    val failResult: Map<String, List<R>>?
) {
    constructor(successResult: T?) : this(successResult, null)
    constructor(failResult: Map<String, List<R>>?) : this(null, failResult)
}
