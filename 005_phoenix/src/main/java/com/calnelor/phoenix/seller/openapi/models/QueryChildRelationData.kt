/*
 * Pairs a child id, serialized as a JSON string, with a detail number.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

data class QueryChildRelationData(
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    val childId: Long?,
    val bizOrderDetailNo: String?
)
