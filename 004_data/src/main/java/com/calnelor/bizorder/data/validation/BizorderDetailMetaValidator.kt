/*
 * Checks one uploaded order detail row, returning Invalid with one status code or Valid with an
 * empty list. Branches run top to bottom and stop at the first match, so only the earliest failing
 * rule is reported.
 */
package com.calnelor.bizorder.data.validation

import com.chrynan.validator.ValidationResult
import com.chrynan.validator.Invalid
import com.chrynan.validator.Valid
import com.chrynan.validator.Validator
import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.common.TaxRateType
import com.calnelor.bizorder.data.BizorderUploadDetailData

object BizorderDetailMetaValidator : Validator<BizorderUploadDetailData, List<StatusCode>> {
    override fun validate(input: BizorderUploadDetailData): ValidationResult<List<StatusCode>> =
        when {
            // A null or empty flag makes the predicate true for every type, so it passes; a
            // non-empty flag must equal the string form of some TaxRateType code.
            TaxRateType.values().none {
                input.taxRateFlag.isNullOrEmpty() || it.code.toString() == input.taxRateFlag
            } -> Invalid(toValidationError(StatusCode.BIZORD0103))
            // A length branch fails when validMaxLength returns true, and the limit goes into the
            // error with its code, e.g. unit gives BIZORD0178 with 22.
            validMaxLength(input.unit, 22) ->
                Invalid(toValidationError(
                        StatusCode.BIZORD0178,
                        22))
            validMaxLength(input.taxConversionCode, 30) ->
                Invalid(toValidationError(
                        StatusCode.BIZORD0179,
                        30))
            validMaxLength(input.taxCode, 30) ->
                Invalid(toValidationError(
                        StatusCode.BIZORD0180,
                        30))
            validMaxLength(input.itemShortname, 30) ->
                Invalid(toValidationError(
                        StatusCode.BIZORD0181,
                        30))
            validMaxLength(input.itemSpecification, 40) ->
                Invalid(toValidationError(
                        StatusCode.BIZORD0182,
                        40))
            validMaxLength(input.itemNumber, 50) ->
                Invalid(toValidationError(
                        StatusCode.BIZORD0183,
                        50))
            validMaxLength(input.preferentialTaxPolicy, 50) ->
                Invalid(toValidationError(
                        StatusCode.BIZORD0184,
                        50))
            else -> Valid<List<StatusCode>>(mutableListOf())
        }
}
