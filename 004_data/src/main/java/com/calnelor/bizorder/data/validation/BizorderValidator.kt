/*
 * Validates BizorderData by its id. When the id is null, or toLongOrNull gives null, the call
 * returns BIZORD0002 formatted with the raw id.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.Invalid
import com.chrynan.validator.ValidationResult
import com.chrynan.validator.Validator
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.BizorderData
import com.calnelor.bizorder.data.toLongOrNull

class BizorderValidator : Validator<BizorderData, List<StatusCode>> {
    override fun validate(input: BizorderData): ValidationResult<List<StatusCode>> {
        input.id?.toLongOrNull()?.let {
            TODO("Not yet implemented")
        }
        return Invalid(StatusCode.BIZORD0002.toValidationError(input.id))
    }
}
