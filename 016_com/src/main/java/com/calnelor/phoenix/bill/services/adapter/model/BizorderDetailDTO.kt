/*
 * Holds one bizorder line item as nullable values: item and tax codes, price, quantity and rate,
 * discount and amount figures in gross, net and tax forms, issued and frozen amounts, and its
 * header.
 */
package com.calnelor.phoenix.bill.services.adapter.model

import java.math.BigDecimal

/**
 * Every property defaults to null, so callers name only what they set. The generated equals,
 * hashCode and copy use every property, header included, and BigDecimal equality counts scale, so
 * a unitPrice of 1.0 differs from 1.00. Reassigning a var changes hashCode, so don't mutate an
 * instance held in a hash-based set or map.
 */
data class BizorderDetailDTO (
        var id: String? = null,
        val bizorderId: String? = null,
        val itemNumber: String? = null,
        val bizorderNumber: String? = null,
        val itemCode: String? = null,
        val itemName: String? = null,
        val itemCategoryCode: String? = null,
        val itemCustomTag: String? = null,
        val itemShortname: String? = null,
        val itemSpecification: String? = null,
        val taxCode: String? = null,
        val taxConversionCode: String? = null,
        val taxCodeVersion: String? = null,
        val taxPreferential: Boolean? = null,
        val preferentialTaxPolicy: String? = null,
        val taxRateType: Byte? = null,
        val invoiceType: Byte? = null,
        val invoicingMethod: Byte? = null,
        val unitPrice: BigDecimal? = null,
        val quantity: BigDecimal? = null,
        val unit: String? = null,
        val taxRate: BigDecimal? = null,
        val grossIncludedDiscount: BigDecimal? = null,
        val netIncludedDiscount: BigDecimal? = null,
        val taxIncludedDiscount: BigDecimal? = null,
        val grossExcludedDiscount: BigDecimal? = null,
        val netExcludedDiscount: BigDecimal? = null,
        val taxExcludedDiscount: BigDecimal? = null,
        val grossAmount: BigDecimal? = null,
        val netAmount: BigDecimal? = null,
        val taxAmount: BigDecimal? = null,
        val deductedAmount: BigDecimal? = null,
        val memo: String? = null,
        val customProperties: Map<String,String>? = null,
        var header: BizorderHeaderDTO? = null,
        val version: String? = null,
        var createdAt: String? = null,
        var modifiedAt: String? = null,
        var issuedGrossAmount: BigDecimal? = null,
        var issuedNetAmount: BigDecimal? = null,
        var issuedTaxAmount: BigDecimal? = null,
        var frozenGrossAmount: BigDecimal? = null,
        var frozenNetAmount: BigDecimal? = null,
        var frozenTaxAmount: BigDecimal? = null,
        var specialAdditions: List<Map<String,String>>? = null,
        val status: Int? = null
)
