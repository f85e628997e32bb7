/*
 * Looks up tax rates by name through a replaceable client. Current is the CachedTaxRateProvider
 * object itself, with its client set to one serving defaultTaxRates.
 */
package com.calnelor.bizorder.data

interface TaxRateProvider {
    var client: TaxRateClient?
    fun getValue(name: String): Float
    fun getDescription(name: String): String?
    fun getValidPeriod(name: String): Long?

    companion object {
        @JvmStatic
        val Current: TaxRateProvider = CachedTaxRateProvider.apply {
            client = object : TaxRateClient {
                override val refreshInterval: Int? = null
                override val taxRates get() = defaultTaxRates.values
                // Names missing from defaultTaxRates give null.
                override fun getTaxRate(name: String) = defaultTaxRates[name]
            }
        }

    }
}
