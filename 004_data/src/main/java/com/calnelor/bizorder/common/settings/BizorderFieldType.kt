/*
 * Tells whether a field belongs to an order's header or its details.
 */
package com.calnelor.bizorder.common.settings

/**
 * 字段所属：业务单抬头或明细
 */
enum class BizorderFieldType(val code: Byte) {
    HEADER(1),
    DETAIL(2),
}
