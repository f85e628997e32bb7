package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 分页结果。
 */
@Serializable
data class PagedData<T>(
    var total: Long? = null,
    var pageNo: Int? = null,
    var pageSize: Int? = null,
    var list: List<T>? = null,
)
