/*
 * Top-level body of a business-order upload: it carries an optional data source, a required
 * account type and a list of header-plus-details entries.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel("上传业务单请求")
data class BizOrderUploadRequest(
        @ApiModelProperty("数据来源")
        var source: String?,

        @ApiModelProperty("业务单账户类型")
        var accountType: String,

        @ApiModelProperty("业务单集合")
        var bizOrderUploadData: List<BizOrderUploadInfo>
)
