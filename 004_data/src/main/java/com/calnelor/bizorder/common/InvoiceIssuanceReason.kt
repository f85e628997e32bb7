package com.calnelor.bizorder.common

/**
 * 红字开票原因
 */
enum class InvoiceIssuanceReason(val code: Byte) {
    NOT_SET(0),
    SALES_RETURN(1), // 销货退回
    INVOICE_ERROR(2), // 开票有误
    TAXABLE_SERVICE_END(3), // 服务中止
    SALES_ALLOWANCE(4), // 销售折让
}
