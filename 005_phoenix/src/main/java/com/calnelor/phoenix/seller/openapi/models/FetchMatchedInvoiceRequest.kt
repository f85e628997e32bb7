/*
 * Request body that carries only a list of business order ids.
 */
package com.calnelor.phoenix.seller.openapi.models

data class FetchMatchedInvoiceRequest(
    var bizOrderIds: List<Long>
)
