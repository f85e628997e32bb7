/*
 * Reply with a code, an optional message, an optional result and an optional error list.
 */
package com.calnelor.phoenix.bill.models

data class Response<T> (
        val code : String,
        val message : String?,
        val result : T?,
        val errors : List<ErrorData>?
){
    /**
     * Error form that fixes code "0", an empty message and a null result.
     */
    constructor(error: ErrorData): this("0", "", null, listOf(error))
}
