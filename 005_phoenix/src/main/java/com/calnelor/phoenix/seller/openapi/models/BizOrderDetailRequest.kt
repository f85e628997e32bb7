/*
 * Paged detail query, defaulting to pageIndex 1 and pageSize 10, with optional criteria.
 */
package com.calnelor.phoenix.seller.openapi.models

data class BizOrderDetailRequest (

        var pageIndex: Int = 1,
        var pageSize: Int = 10,
        var criteria: List<Criteria>?

)
