/*
 * Turns validator results into ErrorData lists for callers. valid runs only the request-level
 * check. validUploadData runs the header validator and then the detail validator on each detail.
 * It collects every error instead of stopping at the first, adding header errors before detail
 * errors in list order. An empty list means the input passed.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.ValidationResult
import com.chrynan.validator.isInvalid
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.BizorderUploadData
import com.calnelor.bizorder.data.BizorderUploadRequest
import com.calnelor.bizorder.data.ErrorData
import com.calnelor.bizorder.data.asMutableList

object BizorderUploadValidatorClient {
    fun valid(request: BizorderUploadRequest): List<ErrorData> {
        val errorDataList = ArrayList<ErrorData>()
        val result = BizorderUploadRequestValidator.validate(request)
        if (result.isInvalid()) {
            // Every error must be a BizorderValidationError, or the cast throws
            // ClassCastException. Its status code and details become the ErrorData.
            errorDataList.addAll((result as ValidationResult.Invalid<List<StatusCode>>).errors.map {
                ErrorData((it as BizorderValidationError).statusCode.code, it.details)
            })
        }
        return errorDataList
    }

    fun validUploadData(bizorderData: BizorderUploadData): List<ErrorData> {
        val errorDataList = ArrayList<ErrorData>()
        val headerValidResult = BizorderHeaderMetaValidator.validate(bizorderData)

        if (headerValidResult.isInvalid()) {
            errorDataList.addAll((headerValidResult as ValidationResult.Invalid<List<StatusCode>>).errors.map {
                ErrorData((it as BizorderValidationError).statusCode.code, it.details)
            })
        }
        // Null details are skipped, so the header is still checked on its own.
        bizorderData.details?.asMutableList()?.forEach {
            val detailValidateResult = BizorderDetailMetaValidator.validate(it)
            if (detailValidateResult.isInvalid()) {
                errorDataList.addAll((detailValidateResult as ValidationResult.Invalid<List<StatusCode>>).errors.map { baseError ->
                    ErrorData(
                        (baseError as BizorderValidationError).statusCode.code, baseError.details)
                })
            }
        }

        return errorDataList
    }
}
