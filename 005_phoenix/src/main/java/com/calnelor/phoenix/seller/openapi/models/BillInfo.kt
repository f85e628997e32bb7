package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat
import io.swagger.annotations.ApiModelProperty

/**
 *单据详情
 *
 * @param bizOrderHeader
 * @param bizOrderDetails
 * @property historyId
 */
data class BillInfo(
        @ApiModelProperty(value = "单据主信息")
        var bizOrderHeader: CombBizOrderHeader,
        @ApiModelProperty(value = "单据主明细")
        var bizOrderDetails: List<CombBizOrderDetail>,
        @JsonFormat(shape = JsonFormat.Shape.STRING)
        @ApiModelProperty(value = "单据历史id")
        var historyId: Long?
)
