/*
 * A validation error that pairs a StatusCode with optional details, used by the validators here.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.ValidationError
import com.calnelor.bizorder.common.StatusCode

class BizorderValidationError(
    val statusCode: StatusCode,
    override val details: String?
) : ValidationError {
    /**
     * With blank details only the code is printed; otherwise the output is "code: details".
     */
    override fun toString(): String {
        return if (details.isNullOrBlank()) statusCode.code else "${statusCode.code}: $details"
    }
}
