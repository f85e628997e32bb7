package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.settings.BizorderFieldType
import com.calnelor.bizorder.common.settings.FieldDataType
import com.calnelor.bizorder.common.settings.QueryMethod
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable

/**
 * 查询条件：字段与取值，及查询方式、字段数据类型、字段所属（抬头或明细）与是否为固定字段。
 */
@Serializable
data class Condition(
    var field: String? = null,
    var value: List<String>? = null,
    @Contextual
    var method: QueryMethod? = null,
    @Contextual
    var dataType: FieldDataType? = null,
    @Contextual
    var fieldType: BizorderFieldType? = null,
    var fixedField: Boolean? = null,
)
