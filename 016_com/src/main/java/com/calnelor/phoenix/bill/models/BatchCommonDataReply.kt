/*
 * Holds an optional list of successes beside an optional list of failures.
 */
package com.calnelor.phoenix.bill.models

data class BatchCommonDataReply<T, R>(val successResult: List<T>?, val failResult: List<R>?)
