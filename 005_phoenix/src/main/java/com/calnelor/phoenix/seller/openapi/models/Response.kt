package com.calnelor.phoenix.seller.openapi.models

/**
 * Response
 *
 * @param T 响应实体类型
 * @property code 业务操作结果
 * @property message 描述
 * @property result 主体内容
 * @property errors 错误列表
 */
data class Response<T>(val code: String,
                       val message: String?,
                       val result: T?,
                       val errors: List<ErrorData>?) {

    constructor(code: String, message: String?, result: T?, error: ErrorData) : this(code, message, result, listOf(error)) {

    }

    /**
     * Code "0" with no result; only the result-only constructor below sets code "1".
     */
    constructor(error: ErrorData) : this("0", "",  null, listOf(error))

    constructor(code: String, error: ErrorData) : this(code, "",  null, listOf(error))

    constructor(result: T?) : this("1", "",  result, null)

    /**
     * Code stays "0" here even when the error list is null or empty.
     */
    constructor(result: T?, error: List<ErrorData>?) : this("0", "",  result, error)
}
