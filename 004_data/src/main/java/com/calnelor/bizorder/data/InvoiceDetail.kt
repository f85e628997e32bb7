package com.calnelor.bizorder.data

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * 发票明细回写到业务单明细的金额。
 */
@Serializable
data class InvoiceDetail(
    @Serializable(with = LongAsStringSerializer::class)
    var headerId: Long? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var detailId: Long? = null,
    @Serializable(with = DecimalSerializer::class)
    var grossAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var netAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var grossIncludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var netIncludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var taxIncludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var grossExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var netExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var taxExcludedDiscount: BigDecimal? = null,
)
