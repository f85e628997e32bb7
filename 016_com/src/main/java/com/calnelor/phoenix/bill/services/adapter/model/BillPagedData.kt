/*
 * Holds one page of items of any type with optional, nullable paging counters.
 */
package com.calnelor.phoenix.bill.services.adapter.model

data class BillPagedData<T>(
        val data: List<T>,
        val total: Int?,
        val pageIndex: Int?,
        val pageSize: Int?,
        val pageNo: Int?
)
