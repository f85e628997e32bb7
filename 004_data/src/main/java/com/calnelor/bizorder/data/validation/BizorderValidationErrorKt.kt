/*
 * Builds a BizorderValidationError from a StatusCode by formatting its description with the given
 * arguments. A null description becomes an empty template.
 */
@file:JvmName("BizorderValidationErrorKt")

package com.calnelor.bizorder.data.validation

import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.formatMessage

fun StatusCode.toValidationError(
    vararg args: Any?
): BizorderValidationError {
    return BizorderValidationError(this, (description ?: "").formatMessage(*args))
}

/**
 * The JvmName avoids a clash with the extension above, whose receiver compiles to the same first
 * parameter.
 */
@JvmName("toValidationErrorOf")
fun toValidationError(statusCode: StatusCode, vararg args: Any?): BizorderValidationError =
    statusCode.toValidationError(*args)
