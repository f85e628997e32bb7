/*
 * Configures a kotlinx.serialization JsonBuilder with custom serializers for QueryMethod,
 * FieldDataType and BizorderFieldType. Because the object is a function of JsonBuilder, it can be
 * passed directly as the configuration block when a Json instance is built.
 */
package com.calnelor.phoenix.bill.services.adapter

import com.calnelor.bizorder.common.settings.BizorderFieldType
import com.calnelor.bizorder.common.settings.BizorderFieldTypeSerializer
import com.calnelor.bizorder.common.settings.FieldDataType
import com.calnelor.bizorder.common.settings.FieldDataTypeSerializer
import com.calnelor.bizorder.common.settings.QueryMethod
import com.calnelor.bizorder.common.settings.QueryMethodSerializer

import kotlinx.serialization.json.JsonBuilder
import kotlinx.serialization.modules.plus
import kotlinx.serialization.modules.serializersModuleOf

internal object QueryRequestJsonBuilder : (JsonBuilder) -> Unit {
    override fun invoke(jsonBuilder: JsonBuilder) {
        // Assigning the module replaces any module already set on the builder. The three
        // single-class modules are joined with plus, so each enum-like type resolves to its own
        // serializer.
        jsonBuilder.serializersModule =
            serializersModuleOf(QueryMethod::class, QueryMethodSerializer) +
            serializersModuleOf(FieldDataType::class, FieldDataTypeSerializer) +
            serializersModuleOf(BizorderFieldType::class, BizorderFieldTypeSerializer)
    }
}
