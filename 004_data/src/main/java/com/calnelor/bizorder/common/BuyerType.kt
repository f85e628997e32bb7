package com.calnelor.bizorder.common

/**
 * 购方类型
 */
enum class BuyerType(val code: Byte) {
    NOT_SET(0),
    COMPANY(1), // 企业
    PERSONAL(3), // 个人
}
