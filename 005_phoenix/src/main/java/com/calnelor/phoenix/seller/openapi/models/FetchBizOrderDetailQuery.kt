/*
 * Holds a page index, page size and list of Criteria as one mutable data class.
 */
package com.calnelor.phoenix.seller.openapi.models

data class FetchBizOrderDetailQuery (

    var pageIndex: Int,

    var pageSize: Int,

    var criteria: List<Criteria>

)
