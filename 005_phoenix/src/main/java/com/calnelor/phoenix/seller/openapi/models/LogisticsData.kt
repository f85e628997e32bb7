/*
 * Holds recipient, address, phone, company, postcode and remark as nullable mutable fields, with
 * no Swagger annotations.
 */
package com.calnelor.phoenix.seller.openapi.models

data class LogisticsData(
    var receiver: String?,
    var province: String?,
    var city: String?,
    var country: String?,
    var addressLine: String?,
    var phoneNumber: String?,
    var company: String?,
    var postCode: String?,
    var remark: String?
)
