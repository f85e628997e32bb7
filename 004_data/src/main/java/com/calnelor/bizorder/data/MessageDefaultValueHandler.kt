package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.StatusCode

/**
 * A default value that names a status code (e.g. "BIZORD0131") is written as that code's message.
 */
object MessageDefaultValueHandler : DefaultValueHandler {
    override fun handle(value: String): String? =
        StatusCode.values().firstOrNull { it.name == value }?.description
}
