/*
 * Pairs one business order id with the list of its invoice ids.
 */
package com.calnelor.phoenix.seller.openapi.models

data class FetchMatchedInvoiceData(
    var bizOrderId: Long,
    var invoiceIds: List<Long>
)
