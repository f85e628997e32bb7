package com.calnelor.bizorder.common

/**
 * 明细拆分方式
 */
enum class SplitMethod(val code: Byte) {
    SPLIT_AMOUNT(1), // 按金额
    SPLIT_QUANTITY(2), // 按数量
}
