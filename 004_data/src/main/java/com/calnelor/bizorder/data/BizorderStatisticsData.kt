/*
 * Holds statistics for a selection of business orders: counts of selected, qualified and
 * unqualified orders, gross, net and tax totals overall and for issued and frozen orders, and a
 * generic list of detail items. Counts are written as strings, so a count of 42 becomes "42" in
 * JSON, and amounts go through DecimalSerializer.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * Every field has a default (null, or a new empty list), so input may omit any of them. Because
 * details is marked Contextual, the serializers module in use must register a serializer for List,
 * or encoding and decoding fail.
 */
@Serializable
data class BizorderStatisticsData<T>(

        @Serializable(with = LongAsStringSerializer::class)
        var selectedBizorderNumber: Long? = null,

        @Serializable(with = LongAsStringSerializer::class)
        var qualifiedBizorderNumber: Long? = null,

        @Serializable(with = LongAsStringSerializer::class)
        var unQualifiedBizorderNumber: Long? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalGrossAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalNetAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalTaxAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalIssuedGrossAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalIssuedNetAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalIssuedTaxAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalFrozenGrossAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalFrozenNetAmount: BigDecimal? = null,

        @Serializable(with = DecimalSerializer::class)
        var totalFrozenTaxAmount: BigDecimal? = null,

        @Contextual
        var details: List<T> = ArrayList<T>()
)
