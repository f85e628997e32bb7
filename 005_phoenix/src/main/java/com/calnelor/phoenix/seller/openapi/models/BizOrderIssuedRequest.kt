/*
 * Carries a non-null list of business order numbers, with no Swagger documentation.
 */
package com.calnelor.phoenix.seller.openapi.models

data class BizOrderIssuedRequest(
        var bizOrderNos: List<String>
)
