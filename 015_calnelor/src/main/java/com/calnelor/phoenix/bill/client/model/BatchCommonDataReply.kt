/*
 * Holds batch outcomes as two nullable lists: items that succeeded and items that failed.
 */
package com.calnelor.phoenix.bill.client.model

data class BatchCommonDataReply<T, R> (
    val successResult: List<T>?,
    val failResult: List<R>?
)
