/*
 * Holds a task flag together with optional lists of success items of type T and failure items of
 * type R.
 */
package com.calnelor.phoenix.bill.models

data class TaskReply<T, R>(
        val taskFlag : Boolean,
        val successResult : List<T>?,
        val failResult : List<R>?
)
