/*
 * Holds one line item of a red-letter apply detail as a kotlinx.serialization class, mixing text
 * fields, decimal money, quantity and rate fields, and two Long identifiers.
 */
package com.calnelor.bizorder.data

import java.math.BigDecimal

import kotlinx.serialization.Serializable

/**
 * Every property is nullable with a null default, so a decoded object may omit any key. The
 * BigDecimal fields name DecimalSerializer because kotlinx.serialization has no built-in
 * BigDecimal serializer.
 */
@Serializable
class RedLetterApplyDetailData (
    var itemCode: String? = null,
    var itemName: String? = null,
    var itemShortname: String? = null,
    var taxPreCon:String? = null,
    var unit: String? = null,
    var specifications: String? = null,
    var goodsTaxNo: String? = null,
    @Serializable (with = DecimalSerializer::class)
    var quantity: BigDecimal? = null,
    @Serializable (with = DecimalSerializer::class)
    var unitPrice: BigDecimal? = null,
    @Serializable (with = DecimalSerializer::class)
    var unitPriceWithTax: BigDecimal? = null,
    @Serializable (with = DecimalSerializer::class)
    var amountWithTax: BigDecimal? = null,
    @Serializable (with = DecimalSerializer::class)
    var amountWithoutTax: BigDecimal? = null,
    @Serializable (with = DecimalSerializer::class)
    var taxAmount: BigDecimal? = null,
    @Serializable (with = DecimalSerializer::class)
    var taxRate: BigDecimal? = null,
    @Serializable (with = DecimalSerializer::class)
    var deduction: BigDecimal? = null,
    var originalInvoiceRowNum: Long? = null,
    var invoiceId: Long? = null
)
