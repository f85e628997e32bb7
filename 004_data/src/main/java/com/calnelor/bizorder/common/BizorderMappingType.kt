package com.calnelor.bizorder.common

/**
 * 新旧业务单（明细）之间的映射类型
 */
enum class BizorderMappingType(val code: Byte) {
    SPLIT(1), // 拆分
    MERGE(2), // 合并
}
