/*
 * Selects the view a query reads, original orders or statements, by byte code.
 */
package com.calnelor.bizorder.common

/**
 * 查询视图：原始业务单或对账单
 */
enum class ViewType(val code: Byte) {
    ORIGIN(0),
    STATEMENT(1),
}
