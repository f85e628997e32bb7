package com.calnelor.bizorder.common

/**
 * 发票类型
 */
enum class InvoiceType(val code: Byte) {
    UNKNOWN(0),
    GENERAL_VAT(1), // 增值税普通发票
    SPECIAL_VAT(2), // 增值税专用发票
    ELECTRONIC_GENERAL_VAT(3), // 增值税电子普通发票
    ELECTRONIC_SPECIAL_VAT(4), // 增值税电子专用发票
    MOTOR_VEHICLE_SALES(5), // 机动车销售统一发票
    COMMON_PRINTED(6), // 通用机打发票
    GENERAL_VAT_ROLL(7), // 增值税普通发票(卷票)
}
