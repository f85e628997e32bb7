/*
 * Request body for queryResourceBound. It checks one resource code against several tax numbers,
 * and the set drops duplicate tax numbers.
 */
package com.calnelor.phoenix.infrastructure.usercenter.model

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * 公司资源码列表查询条件
 * @param resourceCode 资源码
 * @param taxNums 税号列表
 */
@ApiModel("公司资源码列表查询条件")
data class CompanyResourceBoundQueryParam(@ApiModelProperty("资源码") var resourceCode: String?,
                                          @ApiModelProperty("税号") var taxNums: MutableSet<String>?
) {
    /**
     * Creates an empty instance with both fields null, to be filled through the var setters.
     */
    constructor() : this(null, null)

}
