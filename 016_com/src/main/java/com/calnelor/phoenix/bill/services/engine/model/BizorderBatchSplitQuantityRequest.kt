/*
 * Bundles the inputs for a batch quantity split of a bizorder, including header, user and scales.
 */
package com.calnelor.phoenix.bill.services.engine.model

data class BizorderBatchSplitQuantityRequest(
    var map: Map<String, String>,
    var priceQuantityPolicy: Byte,
    var unitPriceScale: Int?,
    var quantityScale: Int?,
    var deductExcludedDiscount: Boolean?,
    var deductIncludedDiscount: Boolean?,
    var bizorderHeader: BizorderHeader,
    var userId: Long
)
