/*
 * Holds the list of business order ids sent in one request.
 */
package com.calnelor.phoenix.seller.openapi.models

data class FetchBizOrderForIssueInvoiceCheckRequest(
    var bizOrderIds: List<Long>
)
