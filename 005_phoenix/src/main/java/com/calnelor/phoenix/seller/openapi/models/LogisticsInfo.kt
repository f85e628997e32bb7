/*
 * Carries recipient details in non-null String fields, so construction requires every value.
 */
package com.calnelor.phoenix.seller.openapi.models

data class LogisticsInfo(
    var addressee: String,
    var addresseeTel: String,
    var addresseeProvince: String,
    var addresseeCity: String,
    var addresseeCountry: String,
    var direction: String,
    var logisticRemark: String
)
