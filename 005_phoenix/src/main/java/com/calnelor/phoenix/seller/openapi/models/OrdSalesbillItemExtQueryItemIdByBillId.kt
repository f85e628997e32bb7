package com.calnelor.phoenix.seller.openapi.models

/**
 * Pairs a nullable list of sales bill ids with a nullable status.
 */
data class OrdSalesbillItemExtQueryItemIdByBillId (

        var salesbillIdList :List<Long>?,

        var status :Int?

)
