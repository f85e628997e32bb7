package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 批量操作的结果：成功的业务单号，与失败的业务单号及其原因。
 */
@Serializable
data class CommonResult(
    var successResult: List<String>? = null,
    var failResult: Map<String, List<String>>? = null,
)
