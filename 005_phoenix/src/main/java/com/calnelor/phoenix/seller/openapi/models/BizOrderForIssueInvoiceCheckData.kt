/*
 * Carries one business order's totals, issued amounts and abandon-freeze amounts, each with and
 * without tax, with no logic of its own.
 */
package com.calnelor.phoenix.seller.openapi.models

import java.math.BigDecimal

/**
 * Equality and copy cover all nine mutable properties.
 */
data class BizOrderForIssueInvoiceCheckData(
    var bizOrderId: Long,
    var bizOrderNo: String,
    var priceMethod: Int,
    var amountWithoutTax: BigDecimal,
    var amountWithTax: BigDecimal,
    var issuedAmountWithoutTax: BigDecimal,
    var issuedAmountWithTax: BigDecimal,
    var abandonFreezeAmountWithoutTax: BigDecimal,
    var abandonFreezeAmountWithTax: BigDecimal
)
