/*
 * Pricing method codes: 1 excludes tax, 2 includes it.
 */
package com.calnelor.bizorder.common

/**
 * 计价方式
 */
enum class PricingMethod(val code: Byte) {
    PRICE_EXCLUDING_TAX(1), // 不含税价
    PRICE_INCLUDING_TAX(2), // 含税价
}
