@file:JvmName("TaxRateKt")

package com.calnelor.bizorder.data

/**
 * Copies the enum's own validPeriod; the defaults built below never set it, so they keep null.
 */
fun TaxRate.toData(): TaxRateData = TaxRateData(name, value, description, validPeriod)

// Builds a default entry keyed by the enum name, using the rate code as value.
private fun TaxRate.toData(description: String) =
    name to TaxRateData(name, code.toFloat(), description)

/**
 * Keyed by enum name, so lookups must use names like ONE_POINT_FIVE, not the percent text.
 */
internal val defaultTaxRates: Map<String, TaxRateData> = mapOf(
    TaxRate.ZERO.toData("0%"),
    TaxRate.ONE.toData("1%"),
    TaxRate.ONE_POINT_FIVE.toData("1.5%"),
    TaxRate.THREE.toData("3%"),
    TaxRate.FIVE.toData("5%"),
    TaxRate.SIX.toData("6%"),
    TaxRate.NINE.toData("9%"),
    TaxRate.TEN.toData("10%"),
    TaxRate.ELEVEN.toData("11%"),
    TaxRate.THIRTEEN.toData("13%"),
    TaxRate.SIXTEEN.toData("16%"),
    TaxRate.SEVENTEEN.toData("17%"),
)
