package com.calnelor.bizorder.common

/**
 * 是否开票：可开票的业务单与不开票的业务单
 */
enum class IssueFlag(val code: Byte) {
    ISSUED(0), // 开票
    NON_ISSUED(1), // 不开票
}
