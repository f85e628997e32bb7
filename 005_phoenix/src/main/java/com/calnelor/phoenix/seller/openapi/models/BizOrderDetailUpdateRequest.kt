/*
 * Update request carrying an order category and a nullable list of detail edits, each one a
 * BizOrderDetailUpdateData.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "业务单明细信息修改请求")
data class BizOrderDetailUpdateRequest(
        @ApiModelProperty(value = "业务单类型")
        val customerBizOrderCategory: String?,

        @ApiModelProperty(value = "业务单头信息")
        val bizOrderDetails: List<BizOrderDetailUpdateData>?
)
