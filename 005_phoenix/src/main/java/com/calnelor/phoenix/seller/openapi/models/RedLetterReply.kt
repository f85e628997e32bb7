/*
 * Holds a reply's code, message, trace id and optional typed result.
 */
package com.calnelor.phoenix.seller.openapi.models

data class RedLetterReply<T>(
        val code: String?,
        val message:String?,
        val traceId:String?,
        val result:T?
)
