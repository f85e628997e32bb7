/*
 * Groups a field name, an operator string and a value of any type.
 */
package com.calnelor.phoenix.seller.openapi.models

data class Criteria(
    var field: String,
    var operator: String,
    var value: Any
)
