package com.calnelor.phoenix.seller.openapi.models

/**
 *子系统返回结果公共类
 *
 * @param successResult 成功数据
 * @param failResult 失败数据
 */
data class BatchCommonDataReply<T, R>(
        val successResult: List<T>?,
        val failResult: List<R>?
)
