/*
 * Links a single invoice id to a single business order id.
 */
package com.calnelor.phoenix.seller.openapi.models

data class InvoiceIdBizOrderIdMap(
        var invoiceId: Long,
        var bizOrderId: Long
)
