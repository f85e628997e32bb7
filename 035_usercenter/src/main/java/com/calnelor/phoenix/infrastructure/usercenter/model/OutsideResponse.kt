/*
 * Generic envelope for outside-company results.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

data class OutsideResponse<T>(val code: String? = "1", val message: String? = "成功", val result: T?) {
    /**
     * Explicit nulls bypass the defaults "1" and "成功".
     */
    constructor() : this(null, null, null)
}
