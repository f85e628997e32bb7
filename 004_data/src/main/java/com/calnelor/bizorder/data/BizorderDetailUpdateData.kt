package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 批量修改明细时的新值；哪些字段覆盖原值由 UpdateBatchDetailRequest.coverOriginalValue 决定。
 */
@Serializable
data class BizorderDetailUpdateData(
    var itemName: String? = null,
    var itemShortname: String? = null,
    var itemSpecification: String? = null,
    var unit: String? = null,
    var taxCode: String? = null,
    var memo: String? = null,
    var customProperties: Map<String, String?>? = null,
)
