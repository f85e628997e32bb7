/*
 * Checks a QueryRequest in a fixed order and returns at the first failure. Both time bounds must
 * be present. A request with no conditions is accepted straight away, before paging is checked.
 * Otherwise the request must have at most 10 condition groups, must not page past 10000 rows, and
 * every condition must have a non-empty value.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.Invalid
import com.chrynan.validator.Valid
import com.chrynan.validator.ValidationResult
import com.chrynan.validator.Validator
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.QueryRequest
import com.calnelor.bizorder.data.asMutableList

object BizorderSearchValidator : Validator<QueryRequest, List<StatusCode>> {
    override fun validate(input: QueryRequest): ValidationResult<List<StatusCode>> {
        if (input.startTime == null) {
            return Invalid(StatusCode.BIZORD0002.toValidationError("查询起始时间"))
        }
        if (input.endTime == null) {
            return Invalid(StatusCode.BIZORD0002.toValidationError("查询终止时间"))
        }

        if (input.conditions == null) {
            return Valid(mutableListOf(StatusCode.OK))
        }

        // Eleven or more groups fail; exactly 10 passes.
        if (input.conditions!!.asMutableList().size > 10) {
            return Invalid(StatusCode.SEARCH0004.toValidationError())
        }

        val pageNo = if (input.pageNo == null) 1 else input.pageNo!!
        val pageSize = if (input.pageSize == null) 20 else input.pageSize!!

        // With the default size of 20, page 500 reaches 10000 rows and passes, while page 501
        // reaches 10020 and fails.
        if (pageNo * pageSize > 10000) {
            return Invalid(StatusCode.SEARCH0007.toValidationError())
        }

        // every condition must carry at least one value
        input.conditions!!.asMutableList()
            .flatMap { it.asMutableList() }
            .all { it.value?.asMutableList()?.size?.let { it > 0 } ?: false }
            .let {
                // A null value list counts as empty and fails. Groups that hold no conditions
                // leave all() true, so they pass.
                if (!it) {
                    return Invalid(StatusCode.SEARCH0006.toValidationError())
                }
            }

        return Valid(mutableListOf(StatusCode.OK))
    }
}
