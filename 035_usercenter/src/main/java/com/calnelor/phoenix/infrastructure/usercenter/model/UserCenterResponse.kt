/*
 * Carries a result of type T with a string code and an optional message.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

@ApiModel(value = "用户中心基础返回")
data class UserCenterResponse<T>(

    var code: String,

    var message: String?,

    @ApiModelProperty(value = "")
    var result: T?

) : Serializable {

    /**
     * Starts with an empty code and a null message and result, to be filled through the setters.
     */
    constructor() : this("", null, null)

    /**
     * Values that code is compared against, "1" for success and "0" for failure.
     */
    companion object {
        val SUCCESS_CODE = "1"
        val FAIl_CODE = "0"
    }
}
