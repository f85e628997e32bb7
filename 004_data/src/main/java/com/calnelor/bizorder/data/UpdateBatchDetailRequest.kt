/*
 * Request body for a batch detail update, handled by kotlinx.serialization. Every field is
 * optional and defaults to null.
 */
package com.calnelor.bizorder.data

import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

@Serializable
class UpdateBatchDetailRequest (
    @Contextual
    var query: QueryRequest? = null,
    @Serializable(LongAsStringSerializer::class)
    var bizorderSchemaId: Long? = null,
    @Contextual
    var changeDetail: BizorderDetailUpdateData? = null,
    @Contextual
    var coverOriginalValue: Map<String, Boolean>? = null // 字段粒度覆盖标识
)
