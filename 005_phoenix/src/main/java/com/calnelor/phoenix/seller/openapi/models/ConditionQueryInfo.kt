/*
 * Describes one query filter: a field, an operator string, and either a single value or a list of
 * values. The secondary constructors let callers give only the operand that fits the operator. The
 * optional sequence is kept out of JSON by @JsonIgnore.
 */
package com.calnelor.phoenix.seller.openapi.models

import com.fasterxml.jackson.annotation.JsonIgnore

import io.swagger.annotations.ApiModelProperty

data class ConditionQueryInfo(
        @JsonIgnore
        var sequence: String?,
        @field:ApiModelProperty(value = "字段")
        var field: String,
        @field:ApiModelProperty(value = "eq,like,gt,ge,lt,le,ne,in,not_in,range")
        var conditionOP: String,
        @field:ApiModelProperty(value = "conditionOp 字段为eq,like,gt,ge,lt,le,ne时,value字段必填")
        var value: String?,
        @field:ApiModelProperty(value = "conditionOp为in,not_in,range时,values为必填")
        var values: List<String>?
) {
        /**
         * The overloads pass null for whichever of value or values is not supplied. Per the
         * Swagger notes, eq, like, gt, ge, lt, le and ne use value, while in, not_in and range use
         * values. A bare null argument matches both overloads here, so it needs a type cast.
         */
        constructor(field: String, conditionOper: String, value: String?) : this(null, field, conditionOper, value, null)
        constructor(field: String, conditionOper: String, values: List<String>?) : this(null, field, conditionOper, null, values)
        constructor(sequence: String?, field: String, conditionOper: String, value: String?) : this(sequence, field, conditionOper, value, null)
        constructor(sequence: String?, field: String, conditionOper: String, values: List<String>?) : this(sequence, field, conditionOper, null, values)
}
