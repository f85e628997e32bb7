/*
 * Request carrying invoice ids plus integer usingStatus and matchType values, all non-null.
 */
package com.calnelor.phoenix.seller.openapi.models

data class ExistBizOrderMatchedRequest(
        var invoiceIds: List<Long>,
        var usingStatus: Int,
        var matchType: Int
)
