/*
 * Shared decimal modes: tax rates use precision 6 and scale 3, prices use precision 27 and scale
 * 15, and both round halves away from zero.
 */
package com.calnelor.bizorder.data

import com.ionspin.kotlin.bignum.decimal.DecimalMode
import com.ionspin.kotlin.bignum.decimal.RoundingMode

val TaxRateDecimalMode = DecimalMode(6, RoundingMode.ROUND_HALF_AWAY_FROM_ZERO, 3)

val PriceDecimalMode = DecimalMode(27, RoundingMode.ROUND_HALF_AWAY_FROM_ZERO, 15)

/**
 * Quantities reuse the price mode, so changing PriceDecimalMode also changes quantity rounding.
 */
val QuantityDecimalMode = PriceDecimalMode
