/*
 * Rejects an upload request that has no upload data, or whose source is longer than 20 by GBK
 * length. Only the first failing check is reported, and success gives an empty list.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.Invalid
import com.chrynan.validator.Valid
import com.chrynan.validator.ValidationResult
import com.chrynan.validator.Validator
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.BizorderUploadRequest

object BizorderUploadRequestValidator : Validator<BizorderUploadRequest, List<StatusCode>> {

    override fun validate(input: BizorderUploadRequest): ValidationResult<List<StatusCode>> {
        return if (input.bizorderUploadData.isNullOrEmpty()) {
            Invalid(StatusCode.BIZORD0248.toValidationError())
        } else if (validMaxLength(input.source, 20)) {
            Invalid(StatusCode.BIZORD0174.toValidationError(20))
        } else Valid(ArrayList())
    }
}
