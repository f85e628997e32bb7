package com.calnelor.bizorder.data

/**
 * Replaces a default value when it is written; null leaves the value to the next handler.
 */
interface DefaultValueHandler {
    fun handle(value: String): String?
}
