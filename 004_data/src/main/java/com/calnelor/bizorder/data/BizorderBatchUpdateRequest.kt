package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 业务单批量修改：新增的明细、修改的抬头与修改的明细。
 */
@Serializable
data class BizorderBatchUpdateRequest(
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderSchemaId: Long? = null,
    var insertDetails: MutableList<BizorderDetailData>? = null,
    var changeHeaders: MutableList<BizorderData>? = null,
    var changeDetails: MutableList<BizorderDetailData>? = null,
)
