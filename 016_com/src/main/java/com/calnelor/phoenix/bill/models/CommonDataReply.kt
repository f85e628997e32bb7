/*
 * Holds a success value or failures grouped by key; each extra constructor fills just one side.
 */
package com.calnelor.phoenix.bill.models

data class CommonDataReply<T, R>(val successResult: T?, val failResult: Map<String,List<R>>?) {
    constructor(successResult: T?) : this(successResult, null)
    constructor(failResult: Map<String,List<R>>?) : this(null, failResult)
}
