package com.calnelor.bizorder.data

import kotlinx.serialization.Serializable

/**
 * 分页结果。
 */
@Serializable
data class PagedData<T>(
    var data: List<T> = emptyList(),
    var pageNumber: Int? = null,
    var pageSize: Int? = null,
    var totalCount: Int? = null,
)
