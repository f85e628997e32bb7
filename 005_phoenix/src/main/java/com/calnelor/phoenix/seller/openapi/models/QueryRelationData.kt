/*
 * Groups a nullable list of child relation records under one parent; the Long parent id is marked
 * to be written as a JSON string.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonFormat

data class QueryRelationData(
    @JsonFormat(shape = JsonFormat.Shape.STRING)
    val parentId: Long?,
    val bizOrderNo: String?,
    val childData: MutableList<QueryChildRelationData>?
)
