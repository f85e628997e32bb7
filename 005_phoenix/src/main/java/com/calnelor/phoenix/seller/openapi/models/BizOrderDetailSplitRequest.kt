/*
 * Pairs the detail split data with the rule that decides how the split is computed; Kotlin types
 * make neither part nullable.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("业务单拆分明细请求")
data class BizOrderDetailSplitRequest(

        @ApiModelProperty(value = "业务单明细拆分信息")
        val bizOrderDetailSplitData: BizOrderSplitDetail,

        @ApiModelProperty(value = "明细拆分规则")
        val detailSplitRule: BizOrderDetailSplitRule
)
