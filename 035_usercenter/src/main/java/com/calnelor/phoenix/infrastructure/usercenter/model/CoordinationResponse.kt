/*
 * Generic envelope carrying a code, an optional message and an optional typed result.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("协同返回结果")
data class CoordinationResponse<T>(@ApiModelProperty( value = "code") var code: String, @ApiModelProperty( value = "message") var message: String?, @ApiModelProperty( value = "结果") var result: T?) {

    /**
     * Gives an empty code and null message and result.
     */
    constructor() : this("", null, null)

}
