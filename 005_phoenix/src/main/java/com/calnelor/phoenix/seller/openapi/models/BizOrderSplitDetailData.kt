/*
 * Holds one piece of a split business-order detail: the new detail number and its value, both kept
 * as strings.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "拆分信息")
data class BizOrderSplitDetailData (
        //拆分后的业务单明细号
        @ApiModelProperty("拆分后的业务单明细号")
        val bizOrderDetailNo:String,
        //值
        @ApiModelProperty("值")
        val value: String
)
