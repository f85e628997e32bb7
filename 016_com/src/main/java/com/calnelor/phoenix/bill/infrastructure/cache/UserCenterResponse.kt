package com.calnelor.phoenix.bill.infrastructure.cache

/**
 * 返回结果集
 */
data class UserCenterResponse<T>(
    val code: String,
    val message: String?,
    val result: T?
)
