/*
 * Fixed rate codes. The value, description and validPeriod getters query TaxRateProvider.Current
 * by constant name on every read, so they return whatever it holds at that moment.
 */
package com.calnelor.bizorder.data

/**
 * 税率。code 是默认税率值；value、description、validPeriod 取自 TaxRateProvider.Current 的当前数据。
 */
enum class TaxRate(val code: String) {
    ZERO("0"),
    ONE("0.01"),
    ONE_POINT_FIVE("0.015"),
    THREE("0.03"),
    FIVE("0.05"),
    SIX("0.06"),
    NINE("0.09"),
    TEN("0.10"),
    ELEVEN("0.11"),
    THIRTEEN("0.13"),
    SIXTEEN("0.16"),
    SEVENTEEN("0.17");

    val value: Float get() = TaxRateProvider.Current.getValue(name)

    val description: String? get() = TaxRateProvider.Current.getDescription(name)

    val validPeriod: Long? get() = TaxRateProvider.Current.getValidPeriod(name)
}
