/*
 * An API result made of a success flag, optional data and an optional error list; the secondary
 * constructors build the usual success and failure shapes.
 */
package com.calnelor.phoenix.bill.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("返回结果")
data class Reply<T>(
        @ApiModelProperty("成功标记")
        val succeeded: Boolean,

        @ApiModelProperty("结果集")
        val data: T?,

        val errors : List<ErrorData>?
){

    /**
     * Wraps the single error in a one-element list and keeps succeeded and data as given.
     */
    constructor(succeeded: Boolean, data: T?, error: ErrorData ): this(succeeded, data, listOf(error))

    /**
     * Failure form that sets data to null.
     */
    constructor(errors : List<ErrorData>): this(false, null, errors)

    constructor(vararg errors : ErrorData): this(false, null, errors.toList())

    /**
     * Delegates to the single-error constructor, giving a failure with a one-element error list.
     */
    constructor(error: ErrorData): this(false, null, error)

    /**
     * Success form that carries data and a null error list.
     */
    constructor(data: T?): this(true, data, null as List<ErrorData>?)

    constructor(): this(true, null, null as List<ErrorData>?)
}
