/*
 * Sync request pairing the order detail as it was before a split with the list of details it
 * became.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModelProperty

data class BizOrderDetailSplitSyncRequest(
        @ApiModelProperty(value = "拆分前业务单明细信息")
        val srcBizOrderDetailInfo: BizOrderDetailInfo,
        @ApiModelProperty(value = "拆分后业务单明细信息")
        val targetBizOrderDetailInfoList: List<BizOrderDetailInfo>

)
