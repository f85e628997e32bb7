package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 业务单上传请求：来源与待校验的业务单。
 */
@Serializable
data class BizorderUploadRequest(
    var source: String? = null,
    var bizorderUploadData: List<BizorderUploadData>? = null,
)
