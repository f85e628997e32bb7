package com.calnelor.bizorder.common

/**
 * 账套：应付（进项）与应收（销项）
 */
enum class AccountType(val code: Byte) {
    AP(1), // 应付
    AR(2), // 应收
}
