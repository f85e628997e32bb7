package com.calnelor.bizorder.common

/**
 * 回写业务单的发票操作
 */
enum class InvoiceOperated(val code: Byte) {
    ISSUED(1), // 开具
    INVALID_BLUE_INVOICE(2), // 作废蓝票
    INVALID_RED_INVOICE(3), // 作废红票
    INVALID_REVERSE_INVOICE(4), // 作废红冲发票
    REVERSE_INVOICE(5), // 红冲
}
