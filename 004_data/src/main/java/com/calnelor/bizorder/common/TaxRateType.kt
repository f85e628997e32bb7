package com.calnelor.bizorder.common

/**
 * 零税率标识
 */
enum class TaxRateType(val code: Byte) {
    EXPORT_ZERO_TAX(1), // 出口零税
    TAX_FREE(2), // 免税
    NON_TAXABLE(3), // 不征税
    GENERAL_ZERO_TAX(4), // 普通零税率
    NON_ZERO_TAX(5), // 非零税率
}
