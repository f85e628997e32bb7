/*
 * Holds decimal amounts and discounts, unissued amounts, and detail and header counts as one
 * kotlinx-serializable record whose fields all default to null.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * Both counts use LongAsStringSerializer, so they are written as strings rather than numbers.
 * Because every property has a null default, a field missing from the input decodes as null
 * instead of failing.
 */
@Serializable
data class SelectedDetailStatistics (
    @Serializable(with= DecimalSerializer::class)
    var grossAmount:BigDecimal? = null,
    @Serializable(with= DecimalSerializer::class)
    var netAmount: BigDecimal? = null,
    @Serializable(with= DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,
    @Serializable(with= DecimalSerializer::class)
    var grossDiscount: BigDecimal? = null,
    @Serializable(with= DecimalSerializer::class)
    var netDiscount: BigDecimal? = null,
    @Serializable(with= DecimalSerializer::class)
    var taxDiscount: BigDecimal? = null,
    @Serializable(with= LongAsStringSerializer::class)
    var detailCount: Long? = null,

    @Serializable(with= LongAsStringSerializer::class)
    var headerCount: Long? = null,
    @Serializable(with= DecimalSerializer::class)
    var unIssuedGrossAmount:BigDecimal? = null,
    @Serializable(with= DecimalSerializer::class)
    var unIssuedNetAmount: BigDecimal? = null,
    @Serializable(with= DecimalSerializer::class)
    var unIssuedTaxAmount: BigDecimal? = null,
)
