/*
 * Request model for invoicing a batch of business orders, with each field documented through
 * Swagger annotations.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

/**
 * Only source is nullable, so accountType and bizOrderUploadData must be supplied whenever the
 * object is built.
 */
@ApiModel(value = "业务单开票请求")
data class BizOrderIssueRequest(
        @ApiModelProperty(value = "数据来源")
        var source: String?,

        @ApiModelProperty(value = "业务单账户类型")
        var accountType: String,

        @ApiModelProperty(value = "业务单集合")
        var bizOrderUploadData: BizOrderUploadInfo
)
