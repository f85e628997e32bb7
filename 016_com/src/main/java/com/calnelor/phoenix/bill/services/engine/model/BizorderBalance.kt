/*
 * Holds the discount, gross, net, tax and deducted amounts for a bizorder or one of its details,
 * serializable with kotlinx.serialization. The file-wide UseSerializers line lets each BigDecimal
 * field encode through DecimalSerializer with no per-field annotation.
 */
@file:UseSerializers(DecimalSerializer::class, DateTimeSerializer::class, DateSerializer::class)

package com.calnelor.phoenix.bill.services.engine.model

import com.calnelor.bizorder.data.DateSerializer
import com.calnelor.bizorder.data.DateTimeSerializer
import com.calnelor.bizorder.data.DecimalSerializer
import kotlinx.serialization.UseSerializers
import java.math.BigDecimal

import kotlinx.serialization.Serializable

/**
 * Every property is a nullable var defaulting to null, so a decoded instance may carry only some
 * amounts; the ten overrides fulfil AmountContainer.
 */
@Serializable
data class BizorderBalance(
        var bizorderId: Long? = null,
        var bizorderDetailId: Long? = null,
        override var grossIncludedDiscount: BigDecimal? = null,
        override var netIncludedDiscount: BigDecimal? = null,
        override var taxIncludedDiscount: BigDecimal? = null,
        override var grossExcludedDiscount: BigDecimal? = null,
        override var netExcludedDiscount: BigDecimal? = null,
        override var taxExcludedDiscount: BigDecimal? = null,
        override var grossAmount: BigDecimal? = null,
        override var netAmount: BigDecimal? = null,
        override var taxAmount: BigDecimal? = null,
        override var deductedAmount: BigDecimal? = null,
        var ratio: BigDecimal? = null

): AmountContainer
