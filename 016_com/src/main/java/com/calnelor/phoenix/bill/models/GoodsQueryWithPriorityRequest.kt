/*
 * Mutable goods query filters scoped by company and tenant, with names and tax number non-null.
 */
package com.calnelor.phoenix.bill.models

data class GoodsQueryWithPriorityRequest(
        var companyCode:String?,
        var companyName :String,
        var companyTaxNo:String,
        var goodsClassification:String?,
        var goodsName:String?,
        var goodsNo: String?,
        var tenantCode:String?,
        var tenantName:String
) {
    /**
     * No-argument form sets the three non-null fields to empty strings and all others to null.
     */
    constructor() : this(null,
            "",
            "",
            null,
            null,
            null,
            null,
            "")
}
