/*
 * Holds the pricing inputs of one business-order record (pricing method, unit price, quantity, tax
 * rate) next to amount fields: gross, net and tax totals, a deducted amount, and two discount
 * groups, "included" and "excluded", each split into gross, net and tax parts. It is a plain
 * mutable kotlinx.serialization class with no logic of its own, so whatever fills or reads it owns
 * the relations between these numbers.
 */
package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.PricingMethod
import java.math.BigDecimal
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer

/**
 * Every property is nullable and defaults to null, so input missing any key still decodes, and
 * readers must null-check before arithmetic. The Long IDs travel as JSON strings, which keeps
 * 64-bit values exact for clients that parse numbers as doubles, while decimals go through
 * DecimalSerializer.
 */
@Serializable
class RecalculatingDetail (

    /**
     * 主健
     */
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,

    /**
     * 租户ID
     */
    @Serializable(with = LongAsStringSerializer::class)
    var tenantId: Long? = null,

    /**
     * 分区ID
     */
    var partitionId: Short? = null,

    /**
     * 业务单ID
     */
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderId: Long? = null,

    /**
     * 定价方式
     */
    var pricingMethod: PricingMethod? = null,

    /**
     * 单价
     */
    @Serializable(with = DecimalSerializer::class)
    var unitPrice: BigDecimal? = null,

    /**
     * 数量
     */
    @Serializable(with = DecimalSerializer::class)
    var quantity: BigDecimal? = null,

    /**
     * 税率
     */
    @Serializable(with = DecimalSerializer::class)
    var taxRate: BigDecimal? = null,

    /**
     * 含税折扣（含税折扣金额）
     */
    @Serializable(with = DecimalSerializer::class)
    var grossIncludedDiscount: BigDecimal? = null,

    /**
     * 不含税折扣（不含税折扣金额）
     */
    @Serializable(with = DecimalSerializer::class)
    var netIncludedDiscount: BigDecimal? = null,

    /**
     * 折扣税额
     */
    @Serializable(with = DecimalSerializer::class)
    var taxIncludedDiscount: BigDecimal? = null,

    /**
     * 含税折扣（含税折扣金额）
     */
    @Serializable(with = DecimalSerializer::class)
    var grossExcludedDiscount: BigDecimal? = null,

    /**
     * 不含税折扣（不含税折扣金额）
     */
    @Serializable(with = DecimalSerializer::class)
    var netExcludedDiscount: BigDecimal? = null,

    /**
     * 折扣税额
     */
    @Serializable(with = DecimalSerializer::class)
    var taxExcludedDiscount: BigDecimal? = null,

    /**
     * 含税金额
     */
    @Serializable(with = DecimalSerializer::class)
    var grossAmount: BigDecimal? = null,

    /**
     * 不含税金额
     */
    @Serializable(with = DecimalSerializer::class)
    var netAmount: BigDecimal? = null,

    /**
     * 税额
     */
    @Serializable(with = DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,

    /**
     * 扣除额
     */
    @Serializable(with = DecimalSerializer::class)
    var deductedAmount: BigDecimal? = null

)
