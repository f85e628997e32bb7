package com.calnelor.bizorder.common

/**
 * 预制发票作废后业务单金额的去向
 */
enum class ReleaseWay(val code: Byte) {
    RELEASE(1), // 释放
    FROZEN(2), // 冻结
    RELEASE_TO_BIZORDER(3), // 释放回业务单
}
