package com.calnelor.bizorder.common.settings

/**
 * 查询方式
 */
enum class QueryMethod(val code: Byte) {
    EXACT_MATCH(1), // 精确匹配
    ENUM_CHECKBOX(3), // 多选其一
}
