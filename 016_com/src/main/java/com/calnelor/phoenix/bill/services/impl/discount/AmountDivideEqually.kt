package com.calnelor.phoenix.bill.services.impl.discount

import java.math.BigDecimal

/**
 * Null maps to BigDecimal.ZERO; any non-null value is returned unchanged.
 */
fun BigDecimal?.nullToZero(): BigDecimal {
    return this ?: BigDecimal.ZERO
}
