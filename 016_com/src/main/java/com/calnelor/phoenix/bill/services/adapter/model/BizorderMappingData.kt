/*
 * Holds one mapping row between an old and a new bizorder and detail, with the gross, net and tax
 * amounts for included discount, excluded discount and the overall total, plus a deducted amount.
 */
package com.calnelor.phoenix.bill.services.adapter.model

import java.math.BigDecimal

/**
 * Every one of the eighteen properties is nullable and defaults to null, so callers may set any
 * subset by name.
 */
data class BizorderMappingData (
    val id: Long? = null,
    val tenantId: Long? = null,
    val partitionId: Short? = null,
    val bizorderEventId: Long? = null,
    val oldBizorderId: Long? = null,
    val oldBizorderDetailId: Long? = null,
    val newBizorderId: Long? = null,
    val newBizorderDetailId: Long? = null,
    val grossIncludedDiscount: BigDecimal? = null,
    val netIncludedDiscount: BigDecimal? = null,
    val taxIncludedDiscount: BigDecimal? = null,
    val grossExcludedDiscount: BigDecimal? = null,
    val netExcludedDiscount: BigDecimal? = null,
    val taxExcludedDiscount: BigDecimal? = null,
    val grossAmount: BigDecimal? = null,
    val netAmount: BigDecimal? = null,
    val taxAmount: BigDecimal? = null,
    val deductedAmount: BigDecimal? = null
) {
}
