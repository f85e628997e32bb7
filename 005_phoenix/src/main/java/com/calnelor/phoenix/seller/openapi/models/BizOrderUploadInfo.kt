/*
 * Pairs one business-order header with its detail lines to form a single entry of an upload
 * request.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("业务单接收信息")
data class BizOrderUploadInfo(
        @ApiModelProperty("业务单主信息")
        var bizOrderUploadHeader: BizOrderUploadHeader,

        @ApiModelProperty("业务明细信息集合")
        var bizOrderUploadDetails: List<BizOrderUploadDetail>
)
