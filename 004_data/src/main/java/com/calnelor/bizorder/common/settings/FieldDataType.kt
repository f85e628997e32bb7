/*
 * Data types a field can hold; NOT_SET is code 0.
 */
package com.calnelor.bizorder.common.settings

/**
 * 字段数据类型
 */
enum class FieldDataType(val code: Byte) {
    NOT_SET(0),
    STRING(1),
    LONG(2),
}
