/*
 * Runs the search validator and converts any failure into an error Reply with status ERROR. Its
 * message joins every error's details with ", ". A null return means the request passed.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.ValidationResult
import com.chrynan.validator.Validator
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.QueryRequest
import com.calnelor.bizorder.data.Reply

object ValidateQueryManager {

    fun validate(request: QueryRequest): Reply<Nothing>? {
        return validate<QueryRequest>(BizorderSearchValidator, request)
    }

    private fun <T> validate(validator: Validator<T, List<StatusCode>>, request: T): Reply<Nothing>? {
        val result = validator.validate(request)
        return (result as? ValidationResult.Invalid<List<StatusCode>>)?.let { invalid ->
            Reply.error(StatusCode.ERROR, invalid.errors.joinToString { it.details!! })
        }
    }
}
