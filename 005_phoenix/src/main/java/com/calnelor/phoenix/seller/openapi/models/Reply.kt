/*
 * Success-or-failure envelope carrying either nullable data or a list of ErrorData.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("返回结果")
data class Reply<out T>(

        @ApiModelProperty("成功标记")
        val succeeded: Boolean,
        @ApiModelProperty("结果集")
        val data: T?,
        val errors: List<ErrorData>?) {

    /**
     * The no-argument form means success, with no data and no errors.
     */
    constructor() : this(true, null, null)
    constructor(data: T?) : this(true, data, null)
    /**
     * Resolves to the ErrorData overload below, which wraps the single error in a list.
     */
    constructor(error: ErrorData) : this(false, null, error)
    constructor(vararg errors: ErrorData) : this(false, null, errors.toList())
    constructor(errors: List<ErrorData>) : this(false, null, errors)

    constructor(succeeded: Boolean, data: T?, error: ErrorData) : this(succeeded, data, listOf(error))
}
