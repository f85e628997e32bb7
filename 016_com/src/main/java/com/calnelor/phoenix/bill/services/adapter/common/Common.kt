/*
 * Converts BigDecimal and java.time values to plain strings and java.util.Date, and parses date
 * text leniently. Both Date conversions use the system default time zone. The parser reports
 * failure as a Left status code rather than by throwing.
 */
package com.calnelor.phoenix.bill.services.adapter.common

import com.calnelor.bizorder.common.StatusCode
import com.calnelor.bizorder.data.formatMessage
import io.vavr.control.Either
import java.math.BigDecimal
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.Date

fun BigDecimal.toStringOrNull(): String? {
    // The result is never null; for example 1E+3 yields "1000", with no exponent.
    return this.toPlainString()
}

fun LocalDateTime.getDate(): Date {
    return Date.from(this.atZone(ZoneId.systemDefault()).toInstant())
}

fun LocalDate.getDate(): Date {
    // Uses the start of the day in the system zone.
    return Date.from(this.atStartOfDay().atZone(ZoneId.systemDefault()).toInstant())
}

fun toLocalDate(blueDate: String?): Either<StatusCode, LocalDate?> {
    var blueInvoiceDate: LocalDate? = null
    // Null or empty input skips parsing and yields Right(null).
    if (!blueDate.isNullOrEmpty()) {
        try {
            var blueInvoiceDateStr = blueDate
            // Eight-character input is read as yyyyMMdd and split at positions 4 and 6; other
            // lengths go to LocalDate.parse unchanged, which expects the ISO yyyy-MM-dd form.
            if (blueDate.length == 8) {
                val y = blueDate.subSequence(0, 4)
                val m = blueDate.subSequence(4, 6)
                val d = blueDate.subSequence(6, 8);
                blueInvoiceDateStr = formatMessage("{}-{}-{}", y, m, d)
            }
            blueInvoiceDate = LocalDate.parse(blueInvoiceDateStr)
        } catch (e: Exception) {
            // Any parsing failure maps to BIZORD0255.
            return Either.left(StatusCode.BIZORD0255)
        }
    }
    return Either.right(blueInvoiceDate)
}

/*
 * The same helpers in the plain call form, the receiver passed first.
 */
@JvmName("getDateOf")
fun getDate(dateTime: LocalDateTime): Date = dateTime.getDate()
@JvmName("getDateOf")
fun getDate(date: LocalDate): Date = date.getDate()
