/*
 * Business order types; ITEM, with code 0, is the only one.
 */
package com.calnelor.bizorder.common

/**
 * 业务单类型
 */
enum class BizorderType(val code: Byte) {
    ITEM(0), // 货物明细
}
