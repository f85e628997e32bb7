/*
 * Bundles an upload-and-issue call: the issuing parameters and the business-order data to upload,
 * both required and non-null.
 */
package com.calnelor.phoenix.seller.openapi.models

import io.swagger.annotations.ApiModel
import io.swagger.annotations.ApiModelProperty

@ApiModel(value = "上传业务单并开具请求" )
data class BizOrderUploadAndIssueRequest(
    //上传单据参数
    @ApiModelProperty("上传单据开票参数")
    var issueParam: IssueParam,
    @ApiModelProperty("业务单数据")
    var bizOrderIssueRequest: BizOrderIssueRequest
)
