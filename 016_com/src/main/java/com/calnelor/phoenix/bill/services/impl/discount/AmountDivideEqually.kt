package com.calnelor.phoenix.bill.services.impl.discount

import java.math.BigDecimal

/**
 * Null maps to BigDecimal.ZERO; any non-null value is returned unchanged.
 */
fun BigDecimal?.nullToZero(): BigDecimal {
    return this ?: BigDecimal.ZERO
}

/**
 * The same as the receiver form, for callers that pass the value.
 */
@JvmName("nullToZeroOf")
fun nullToZero(value: BigDecimal?): BigDecimal = value.nullToZero()
