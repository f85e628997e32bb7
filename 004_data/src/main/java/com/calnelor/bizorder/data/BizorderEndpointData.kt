/*
 * Holds one business-order endpoint record as a mutable, serializable value. It carries tenant,
 * root and active order and detail ids, gross, net and tax amounts with and without discount, a
 * deducted amount, the creator and the creation time. Every field is nullable, so partly filled
 * records can be built and serialized.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal
import java.time.LocalDateTime
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * LongAsStringSerializer writes each Long id as a JSON string, such as 9007199254740993 as
 * "9007199254740993", so readers that parse numbers as doubles keep it exact. Only
 * originBizorderNumber has no default, so every constructor call must pass it, and default Json
 * decoding rejects input that lacks that key.
 */
@Serializable
data class BizorderEndpointData(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var tenantId: Long? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var rootBizorderId: Long? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var rootBizorderDetailId: Long? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var activeBizorderId: Long? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var activeBizorderDetailId: Long? = null,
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
    @Serializable(with = DecimalSerializer::class)
    var grossAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var netAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var deductedAmount: BigDecimal? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var createdBy: Long? = null,
    @Serializable(with = DateTimeSerializer::class)
    var createdAt: LocalDateTime? = null,
    var originBizorderNumber: String?
)
