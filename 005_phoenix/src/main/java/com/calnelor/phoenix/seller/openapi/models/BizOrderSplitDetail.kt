/*
 * Describes splitting one existing business-order detail into pieces, each with a new detail
 * number and a value.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * The source id is written to JSON as a string, so large Long values survive clients that read
 * numbers as doubles.
 */
@ApiModel(value = "业务单明细拆分信息")
data class BizOrderSplitDetail (
        //原业务单明细id
        @ApiModelProperty("原业务单明细id")
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        val srcBizOrderDetailId:Long,
        //拆分信息
        @ApiModelProperty("拆分信息")
        val splitData: List<BizOrderSplitDetailData>
)
