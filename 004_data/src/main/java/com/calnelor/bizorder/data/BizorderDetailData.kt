/*
 * Holds one detail line of a bizorder as a mutable, serializable record: item and tax
 * classification, price, quantity and unit, and amounts named gross, net and tax with included and
 * excluded discount, repeated for issued and frozen figures, plus audit fields and a link to its
 * header. The class has no logic of its own, so values arrive and leave only through serialization
 * and property assignment. Every property is nullable with a null default, so a payload that omits
 * a key still decodes and leaves that property null.
 */
package com.calnelor.bizorder.data

import com.calnelor.bizorder.common.InvoiceType
import com.calnelor.bizorder.common.InvoicingMethod
import com.calnelor.bizorder.common.TaxRateType
import kotlinx.serialization.Contextual
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.LongAsStringSerializer
import java.math.BigDecimal
import java.time.LocalDateTime

@Serializable
data class BizorderDetailData(
    @Serializable(with = LongAsStringSerializer::class)
    var id: Long? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var bizorderId: Long? = null,
    var bizorderNumber: String? = null,
    var itemNumber: String? = null,
    var itemCode: String? = null,
    var itemName: String? = null,
    var itemCategoryCode: String? = null,
    var itemShortname: String? = null,
    var itemSpecification: String? = null,
    var itemCustomTag: String? = null,
    var taxCode: String? = null,
    var taxConversionCode: String? = null,
    var taxCodeVersion: String? = null,
    var taxPreferential: Boolean? = null,
    var preferentialTaxPolicy: String? = null,
    var taxRateType: TaxRateType? = null,
    var invoiceType: InvoiceType? = null,
    var invoicingMethod: InvoicingMethod? = null,
    @Serializable(with = DecimalSerializer::class)
    var unitPrice: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var quantity: BigDecimal? = null,
    var unit: String? = null,
    @Serializable(with = DecimalSerializer::class)
    var taxRate: BigDecimal? = null,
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
    @Serializable(with = DecimalSerializer::class)
    var issuedGrossExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var issuedNetExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var issuedTaxExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var issuedGrossAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var issuedNetAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var issuedTaxAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var frozenGrossExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var frozenNetExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var frozenTaxExcludedDiscount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var frozenGrossAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var frozenNetAmount: BigDecimal? = null,
    @Serializable(with = DecimalSerializer::class)
    var frozenTaxAmount: BigDecimal? = null,
    var locked: Boolean? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var createdBy: Long? = null,
    @Serializable(with = DateTimeSerializer::class)
    var createdAt: LocalDateTime? = null,
    @Serializable(with = LongAsStringSerializer::class)
    var modifiedBy: Long? = null,
    @Serializable(with = DateTimeSerializer::class)
    var modifiedAt: LocalDateTime? = null,
    var memo: String? = null,
    @Contextual
    var customProperties: MutableMap<String, String>? = null,
    @Contextual
    var bizorderMapping: Map<Long, String>? = null,
    @Contextual
    var header: BizorderData? = null,
    var status: Byte? = null
)
