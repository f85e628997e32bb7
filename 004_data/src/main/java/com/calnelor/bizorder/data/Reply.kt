/*
 * Wraps a result with a status code, a message and errors. A Reply built with no arguments carries
 * StatusCode.OK.
 */
package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.StatusCode
import kotlinx.serialization.Serializable

/**
 * 业务单接口的返回：状态码、消息与结果。
 */
@Serializable
data class Reply<T>(
    var code: StatusCode = StatusCode.OK,
    var message: String? = null,
    var result: T? = null,
    var errors: List<ErrorData>? = null,
) {
    /**
     * error() leaves errors null. JvmOverloads lets Java callers leave out result.
     */
    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> error(code: StatusCode, message: String?, result: T? = null): Reply<T> = Reply(code, message, result)
    }
}
