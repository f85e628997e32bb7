/*
 * Converts Java decimal and date types to their ionspin and kotlinx.datetime counterparts, and
 * offers collection views. The OrNull functions return non-null results; only the declared type is
 * nullable.
 */
@file:JvmName("TypesKt")

package com.calnelor.bizorder.data

import com.ionspin.kotlin.bignum.decimal.BigDecimal
import com.ionspin.kotlin.bignum.decimal.DecimalMode
import com.ionspin.kotlin.bignum.decimal.RoundingMode
import com.ionspin.kotlin.bignum.decimal.toBigDecimal
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toKotlinLocalDate
import kotlinx.datetime.toKotlinLocalDateTime

fun Long.toLongOrNull(): Long? = this

/**
 * toPlainString avoids exponent form before parsing. The default mode keeps 18 digits and rounds
 * to 6 decimals half away from zero, so 1.2345675 becomes 1.234568.
 */
fun java.math.BigDecimal.toBigDecimalOrNull(
    decimalMode: DecimalMode = DecimalMode(18L, RoundingMode.ROUND_HALF_AWAY_FROM_ZERO, 6L)
): BigDecimal? {
    val s = toPlainString()
    return s.toBigDecimal(null, decimalMode)
}

fun java.time.LocalDate.toKotlinLocalDateOrNull(): LocalDate? = toKotlinLocalDate()

fun java.time.LocalDateTime.toKotlinLocalDateTimeOrNull(): LocalDateTime? = toKotlinLocalDateTime()

// Returns the same instance, viewed as mutable.
@Suppress("UNCHECKED_CAST")
fun <T> List<T>.asMutableList(): MutableList<T> = this as MutableList<T>

// Returns the same instance, viewed as mutable.
@Suppress("UNCHECKED_CAST")
fun <K, V> Map<K, V>.asMutableMap(): MutableMap<K, V> = this as MutableMap<K, V>

/**
 * Unlike asMutableList, this copies into a new list.
 */
fun <T> Array<T>.toIList(): MutableList<T> = this.toMutableList()
