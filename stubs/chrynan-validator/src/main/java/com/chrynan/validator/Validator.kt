// Stand-in for the com.chrynan.validator library (not served by Maven Central): the validator and
// result types, written from their callers.
package com.chrynan.validator

interface Validator<I, R> {
    fun validate(input: I): ValidationResult<R>
}

interface ValidationError {
    val details: String?
}

sealed class ValidationResult<T> {

    data class Valid<T>(val value: T) : ValidationResult<T>()

    data class Invalid<T>(val errors: List<ValidationError>) : ValidationResult<T>() {
        constructor(error: ValidationError) : this(listOf(error))
        constructor(errors: Array<out ValidationError>) : this(errors.toList())
    }
}

typealias Valid<T> = ValidationResult.Valid<T>

typealias Invalid<T> = ValidationResult.Invalid<T>

fun ValidationResult<*>.isInvalid(): Boolean = this is ValidationResult.Invalid<*>
