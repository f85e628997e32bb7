package com.calnelor.bizorder.data

/**
 * Source of the current tax rates for TaxRateProvider.
 */
interface TaxRateClient {
    /** Milliseconds between refreshes; null or not positive keeps the provider's default. */
    val refreshInterval: Int?
    val taxRates: Collection<TaxRateData>?
    fun getTaxRate(name: String): TaxRateData?
}
