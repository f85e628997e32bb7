package com.calnelor.bizorder.common

/**
 * 业务单来源
 */
enum class BizorderSource(val code: Byte) {
    IMPORT(0), // 导入
    UPLOAD(1), // 上传
    MANUAL(2), // 手工
    ORDER(3), // 订单
    APPLICATION(4), // 申请单
}
