/*
 * Generic response envelope holding a code, an optional message and an optional result; the
 * secondary constructors build responses that carry no result.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

data class ResponseReverseV2<T>(@ApiModelProperty("响应码")val code: String,
                                @ApiModelProperty("结果描述")val message: String?,
                                val result: T?) {

    constructor(code: String, message: String?) : this(code, message, null) {

    }

    /**
     * The no-argument form gives code "0", an empty message and a null result.
     */
    constructor() : this("0", "",  null)

}
