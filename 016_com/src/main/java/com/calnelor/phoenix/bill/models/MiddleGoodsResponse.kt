/*
 * Generic reply holding a string code, an optional message and an optional payload of type T.
 */
package com.calnelor.phoenix.bill.models

data class MiddleGoodsResponse<T>(
        val code : String,
        val message : String?,
        val result : T?
)
