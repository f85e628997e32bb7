/*
 * Describes a merge request: an integer merge type, an optional target order number that may be
 * null, the source orders with their detail ids, and the rule for merging details.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "业务单合并请求")
data class BizOrderDetailMergeRequest(
        @ApiModelProperty(value = "合并方式")
        val mergeType: Int,
        @ApiModelProperty(value = "目标业务单单号")
        val targetBizOrderNo: String?,
        @ApiModelProperty(value = "原业务单信息")
        val sourceBizOrderData: List<BizOrderDetailMergeData>,
        @ApiModelProperty(value = "明细合并规则")
        val detailMergeRule: BizOrderDetailMergeRule
)
