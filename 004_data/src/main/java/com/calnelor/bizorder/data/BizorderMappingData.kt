package com.calnelor.bizorder.data

import java.math.BigDecimal
import java.time.LocalDateTime

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

// Every property is required when decoding and always written when encoding.
@Serializable
data class BizorderMappingData(
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var tenantId: Long? = null,
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderEventId: Long? = null,
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var oldBizorderId: Long? = null,
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var oldBizorderDetailId: Long? = null,
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var newBizorderId: Long? = null,
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var newBizorderDetailId: Long? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var grossIncludedDiscount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var netIncludedDiscount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var taxIncludedDiscount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var grossExcludedDiscount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var netExcludedDiscount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var taxExcludedDiscount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var grossAmount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var netAmount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,
    @Required
    @Serializable(with = DecimalSerializer::class)
    var deductedAmount: BigDecimal? = null,
    @Required
    @Serializable(with = LongAsStringSerializer::class)
    var createdBy: Long? = null,
    @Required
    @Serializable(with = DateTimeSerializer::class)
    var createdAt: LocalDateTime? = null
)
