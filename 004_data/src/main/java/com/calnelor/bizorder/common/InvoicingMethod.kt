/*
 * Invoicing method codes, from 0 for UNKNOWN up to 2.
 */
package com.calnelor.bizorder.common

/**
 * 开票方式
 */
enum class InvoicingMethod(val code: Byte) {
    UNKNOWN(0),
    TAX_CONTROLLED_PRINTER(1), // 税控设备
    NATIONAL_TAX_API(2), // 全电接口
}
