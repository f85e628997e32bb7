/*
 * Carries one tax number and its resource-code binding result, as one element of the list that
 * queryResourceBound returns.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

import java.io.Serializable

/**
 * 公司资源码绑定结果信息
 * @param taxNum 税号
 * @param bound 绑定结果
 */
@ApiModel("公司资源码绑定结果信息")
data class CompanyResourceBound(@ApiModelProperty("税号") var taxNum: String? = "",
                                @ApiModelProperty("绑定结果") var bound: Boolean?
) : Serializable {
    /**
     * The no-arg constructor sets both fields to null, which bypasses the empty-string default of
     * taxNum.
     */
    constructor() : this(null, null)
}
