/*
 * Request that gives a source type and a nullable value, and the integer target type to look up.
 */
package com.calnelor.phoenix.seller.openapi.models

data class QueryRelationRequest(
    val sourceType: Int,
    val value: String?,
    val targetType: Int
)
